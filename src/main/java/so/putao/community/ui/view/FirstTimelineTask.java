/*
 * Posted to the UI thread by ContactUpdateTask; it loads timeline 1 through the preferences, with
 * false as the second argument.
 */
package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;

 class FirstTimelineTask implements Runnable {
     final ContactUpdateTask task;

     FirstTimelineTask(ContactUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommunityHelper.getPreferences().loadTimeLine(1, false);
    }
}
