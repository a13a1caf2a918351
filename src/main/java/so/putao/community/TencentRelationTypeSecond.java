/*
 * Gson type token for writing relations back after a newer timeline.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class TencentRelationTypeSecond extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
}
