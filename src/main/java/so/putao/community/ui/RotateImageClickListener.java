package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.LoadingDialog;

class RotateImageClickListener implements View.OnClickListener {
    final PostStatusActivity activity;

    RotateImageClickListener(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog = LoadingDialog.show(activity, "正在处理照片，请稍后。");
        // Not cancelable, so Back cannot close it while the photo is reprocessed.
        activity.tipDialog.setCancelable(false);
        // The shown bitmap is already turned by earlier taps, so each tap turns it 90 more.
        activity.imageSource = 90;
        activity.updateUi();
    }
}
