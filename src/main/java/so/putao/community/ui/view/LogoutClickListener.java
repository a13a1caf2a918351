/*
 * Shows a logout confirmation dialog whose positive button is wired to LogoutConfirmListener,
 * which performs the sign-out, while the negative button gets no listener.
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class LogoutClickListener implements View.OnClickListener {
    final SettingView settingView;

    LogoutClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        this.settingView.getActivity().getLayoutInflater().inflate(R.layout.alert_exit, null);
        // Passing null for the negative button gives it no action of its own; the positive
        // button's true flag is passed through to AlertDialogBuilder.
        new AlertDialogBuilder(this.settingView.getActivity()).setTitle("退出登录").setMessage("你要确定退出吗").setIconVisible(true).setPositiveButton(R.string.exit_ok, true, new LogoutConfirmListener(this)).setNegativeButton("取消", null).show();
    }
}
