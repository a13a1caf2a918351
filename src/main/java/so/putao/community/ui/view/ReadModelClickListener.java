/*
 * Opens ReadModelSettingActivity for a result with request code 9001, so the host activity can
 * react when that screen closes.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.ReadModelSettingActivity;

class ReadModelClickListener implements View.OnClickListener {
    final SettingView settingView;

    ReadModelClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.settingView.getActivity(), ReadModelSettingActivity.class);
        this.settingView.getActivity().startActivityForResult(intent, 9001);
    }
}
