package so.putao.community.adapter;

import com.b.b.d.g;

import so.putao.community.http.bean.ConfigSetting;

/**
 * Fixes the type argument of g to ConfigSetting; owner is not read in this class.
 */
class CardConfigType extends g<ConfigSetting> {
    CardConfigType(ContactViewHolder owner) {
        this.owner= owner;
    }
    final ContactViewHolder owner;
}
