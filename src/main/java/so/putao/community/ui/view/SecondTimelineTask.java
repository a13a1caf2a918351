/*
 * Posted to the UI thread by ContactUpdateTask; it loads timeline 2 through the preferences, with
 * false as the second argument.
 */
package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;

 class SecondTimelineTask implements Runnable {
     final ContactUpdateTask task;

     SecondTimelineTask(ContactUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommunityHelper.getPreferences().loadTimeLine(2, false);
    }
}
