/*
 * Gson type token used by SinaTimelineTask to parse each sns_list.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class SinaRelationTypeFirst extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
}
