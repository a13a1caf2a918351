package so.putao.community.adapter;

import com.google.gson.reflect.TypeToken;

import so.putao.community.http.bean.ConfigSetting;

/**
 * Fixes the type argument of TypeToken to ConfigSetting; owner is not read in this class.
 */
class CardConfigType extends TypeToken<ConfigSetting> {
    CardConfigType(ContactViewHolder owner) {
        this.owner= owner;
    }
    final ContactViewHolder owner;
}
