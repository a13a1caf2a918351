/*
 * Gson type token that captures List<RelationInfo>, used by SnsUnlinkCallback to parse the
 * contact's sns_list.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

 class SnsUnlinkTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final SnsUnlinkCallback callback;

    SnsUnlinkTypeToken(final SnsUnlinkCallback callback) {
        this.callback = callback;
    }
}
