/*
 * Captures the generic type List<RelationInfo> as a Gson TypeToken, whose getType() keeps the
 * element type for deserializing a JSON array.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>>
{
    final AddAttentionDataActivity activity;

    RelationListToken(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }
}
