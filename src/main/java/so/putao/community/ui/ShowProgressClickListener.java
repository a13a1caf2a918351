package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.LoadingDialog;

class ShowProgressClickListener implements View.OnClickListener {
    final PostStatusActivity activity;

    ShowProgressClickListener(PostStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.tipDialog = LoadingDialog.show(activity,
                "正在处理照片，请稍后。");
        activity.tipDialog.setCancelable(false);
        // Each tap turns the shown bitmap 90 back. The user cannot cancel the dialog.
        activity.imageSource = -90;
        activity.updateUi();
    }
}
