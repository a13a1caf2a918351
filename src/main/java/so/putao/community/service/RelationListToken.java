/*
 * Gson TypeToken for List<RelationInfo>; it keeps the element type that erasure would drop, so
 * ContactSyncTask can parse sns_list into typed entries.
 */
package so.putao.community.service;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final ContactSyncTask owner;

    RelationListToken(ContactSyncTask contactSyncTask) {
        this.owner = contactSyncTask;
    }
}
