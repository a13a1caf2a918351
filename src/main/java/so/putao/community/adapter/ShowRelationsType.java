package so.putao.community.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Fixes the type argument of TypeToken to List<RelationInfo>; owner is not read in this class.
 */
class ShowRelationsType extends TypeToken<List<RelationInfo>> {
    ShowRelationsType(NativeContactAdapter owner) {
        this.owner= owner;
    }
    final NativeContactAdapter owner;
}
