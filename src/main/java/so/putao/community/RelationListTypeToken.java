/*
 * Gson type token for a List of RelationInfo, keeping the element type available at runtime; the
 * session field is only held.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final UserSession manager;
    RelationListTypeToken(UserSession userSession) {
        super();
        this.manager = userSession;
    }
}
