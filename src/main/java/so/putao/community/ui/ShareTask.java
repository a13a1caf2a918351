/*
 * Shares a feed on a background thread and then posts ShareSuccessRunnable or
 * ShareFailureRunnable, depending on the share outcome. The activity's content is first removed
 * from the typed text. If the sync box is checked, the text is also posted as a comment, and that
 * comment's outcome reaches the result runnables as the check flag.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

class ShareTask implements Runnable {
    final RenrenShareActivity activity;
    final String text;

    ShareTask(RenrenShareActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Removes every occurrence of activity.content; text "hi X" with content "X" becomes "hi
        // ".
        String etext = text.replace(activity.content, "");
        boolean commented = false;
        String id = "";
        String uuid = "";

        // optionally post the text as a comment as well
        if(activity.syncCheckBox.isChecked()) {
            // Types 30 and 31 use the feed's content id and owner id; other types use the source
            // id and the viewer's user id.
            if(activity.feed.feed_type != 31 &&
                    activity.feed.feed_type != 30) {
                id = activity.feed.source_id + "";
                uuid = activity.userId;
            } else {
                id = activity.feed.getContentId();
                uuid = activity.feed.getOwnerId(activity.userId);
            }

            commented = RenrenBusiness.getInstance().commentsAll(
                    activity.feed.feed_type, id, uuid, etext, "", "", new ErrorMsgHolder());
        }

        boolean success;

        // Type 10 goes through statusFrward; every other type goes through shareAll, with the type
        // name looked up in typeMap.
        if(activity.feed.feed_type == 10) {
            success = RenrenBusiness.getInstance().statusFrward(etext,
                    activity.feed.source_id+"", activity.userId, new ErrorMsgHolder());
        } else {
            id = activity.feed.getContentId();
            uuid = activity.feed.getOwnerId(activity.userId);
            String ftype = activity.typeMap.get(activity.feed.feed_type + "");

            String url = "";
            if(activity.feed.feed_type == 32 || activity.feed.feed_type == 21 ||
                    activity.feed.feed_type == 50 || activity.feed.feed_type==51){
                url=activity.feed.attachment.get(0).getHref();
            }
            success = RenrenBusiness.getInstance().shareAll(ftype, id, uuid, url, etext,
                    new ErrorMsgHolder());
        }

        if(success) {
            activity.runOnUiThread(new ShareSuccessRunnable(this, commented));
        } else {
            activity.runOnUiThread(new ShareFailureRunnable(this, commented));
        }
    }
}
