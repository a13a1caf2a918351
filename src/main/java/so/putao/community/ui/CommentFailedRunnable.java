/*
 * Runs on the UI thread when posting a reply failed. It closes the loading dialog that the confirm
 * listener opened and shows the failure toast.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;

class CommentFailedRunnable implements Runnable {
    final RetweetCommentRunnable retweet;

    CommentFailedRunnable(RetweetCommentRunnable s) {
        retweet = s;
    }

    @Override
	public void run() {
	    // Any exception from dismiss is ignored so the toast still shows.
	    try {
	    	this.retweet.confirm.listener.activity.loadingDialog.dismiss();
	    } catch (Exception e) {
	    	
	    }
	    Toast.makeText(this.retweet.confirm.listener.activity, R.string.comment_failed, Toast.LENGTH_LONG).show();
	}
}
