/*
 * Handles the server reply to a company-name update. On success it stores the name in the
 * preferences, shows it in the company view, sets RESULT_OK on EditProfileActivity and shows a
 * confirmation toast. Otherwise it toasts the server's error remark.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.http.bean.PostUserInfoRequestData;

/**
 * 更新公司名称结果监听器
 */
class CompanyUpdateCallback implements ResultCallback {
    final CompanyEditListener listener;
    final PostUserInfoRequestData requestData;
    final String newCompany;

    CompanyUpdateCallback(CompanyEditListener listener, PostUserInfoRequestData requestData, String newCompany) {
        this.listener = listener;
        this.requestData = requestData;
        this.newCompany = newCompany;
    }

    @Override
    public void onSuccess(String response) {
        // The raw reply is parsed by the same request object that produced it.
        BaseResponseData responseData = requestData.getObject(response);
        if (responseData.isSuccess()) {
            CommunityHelper.getPreferences().setCompany(newCompany);
            TextView view = (TextView) listener.activity.findViewById(R.id.company);
            view.setText(newCompany);
            // RESULT_OK tells whoever started EditProfileActivity that the profile changed.
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_company_success), Toast.LENGTH_LONG).show();
        } else {
            // A reply that reports failure takes the same toast path as a direct onFailure call.
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(listener.activity, error, Toast.LENGTH_LONG).show();
    }
}
