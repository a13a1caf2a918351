/*
 * Gson type token for List of RelationInfo, parsing sns_list in startTimelineSync.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

final class RelationListType extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
}
