/*
 * Submits the opinion text. Non-empty input that differs from the hint string is wrapped in
 * SuggestRequestData and posted with the activity's dialog, and a SuggestCallback handles the
 * reply. Other input shows a toast asking for content.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.SuggestRequestData;

class SubmitOpinionClickListener implements View.OnClickListener {
    final ReplyOpinionActivity activity;

    SubmitOpinionClickListener(ReplyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.inputView.getText().toString();

        // the hint text counts as empty input
        if(!TextUtils.isEmpty(content) &&
                !content.equals("请输入您的宝贵意见...")) {
            SuggestRequestData data = new SuggestRequestData(content);
            // The callback receives the request data as well as this listener.
            CommunityHelper.postWithActivityDialog(activity, null,
                    data.getData(), new SuggestCallback(this, data));
        } else {
            Toast.makeText(activity, "请输入内容后再提交!", Toast.LENGTH_LONG).show();
        }
    }
}
