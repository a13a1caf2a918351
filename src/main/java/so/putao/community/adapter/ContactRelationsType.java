package so.putao.community.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Fixes the type argument of TypeToken to List<RelationInfo>; owner is not read in this class.
 */
class ContactRelationsType extends TypeToken<List<RelationInfo>> {
    ContactRelationsType(ContactClickListener owner) {
        this.owner= owner;
    }
    final ContactClickListener owner;
}
