/*
 * Click handler that passes the host activity and a fixed tag string to com.d.a.a.a, then opens
 * AboutPutaoActivity for a result.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.AboutPutaoActivity;

class AboutClickListener implements View.OnClickListener {
    final SettingView settingView;

    AboutClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(this.settingView.getActivity(), "4_1_3_AboutPutaoEven");
        Intent intent2 = new Intent(this.settingView.getActivity(), AboutPutaoActivity.class);
        // Request code 6 identifies this launch when the result returns to the settings activity.
        this.settingView.getActivity().startActivityForResult(intent2, 6);
    }
}
