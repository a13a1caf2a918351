package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

/**
 * A second Gson TypeToken subclass for ConfigSetting, likewise holding a reference to its
 * ReadModelSettingActivity.
 */
class ReadModelConfigTokenB extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final ReadModelSettingActivity activity;

    ReadModelConfigTokenB(ReadModelSettingActivity readModelSettingActivity) {
        this.activity = readModelSettingActivity;
    }
}
