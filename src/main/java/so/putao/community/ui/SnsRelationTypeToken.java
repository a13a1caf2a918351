/*
 * Gson type token that captures List<RelationInfo>, so JSON can be read back as a typed list of
 * relations.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

 class SnsRelationTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final CardSns sns;

    SnsRelationTypeToken(final CardSns sns) {
        this.sns = sns;
    }
}
