/*
 * Gson type token for a List of RelationInfo, keeping the generic element type at runtime; the
 * session field is only stored, never read.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken2 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final UserSession manager;

    RelationListTypeToken2(UserSession userSession) {
        super();
        this.manager = userSession;
    }
}
