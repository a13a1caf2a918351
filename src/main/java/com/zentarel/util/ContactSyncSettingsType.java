package com.zentarel.util;

import com.google.gson.reflect.TypeToken;

import so.putao.community.http.bean.ConfigSetting;

/**
 * Gson type of the stored sync settings.
 */
class ContactSyncSettingsType extends TypeToken<ConfigSetting> {
}
