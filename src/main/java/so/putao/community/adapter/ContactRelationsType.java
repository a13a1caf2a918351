package so.putao.community.adapter;

import com.b.b.d.g;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Fixes the type argument of g to List<RelationInfo>; owner is not read in this class.
 */
class ContactRelationsType extends g<List<RelationInfo>> {
    ContactRelationsType(ContactClickListener owner) {
        this.owner= owner;
    }
    final ContactClickListener owner;
}
