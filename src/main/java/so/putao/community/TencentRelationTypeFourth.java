/*
 * Gson type token for writing relations back after a request failure.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class TencentRelationTypeFourth extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
}
