/*
 * Gson reads the generic superclass of a TypeToken subclass when it is constructed, so a new
 * instance of this class yields the List of RelationInfo type that Gson needs to deserialize a
 * JSON array.
 */
package so.putao.community.businessbean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Created only for its getType() result. The type argument is List of RelationInfo.
 */
class RelationListTypeToken extends TypeToken<List<RelationInfo>> {
    final AuthorIconClickListener outer;


    RelationListTypeToken(AuthorIconClickListener outer) {
        this.outer = outer;
    }
}
