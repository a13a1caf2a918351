/*
 * Gives Gson the parameterized type List of RelationInfo that UnbindSnsCallback uses to decode the
 * contact's sns_list.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class SnsListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>>
{
  final UnbindSnsCallback callback;

  SnsListTypeToken(UnbindSnsCallback paramUnbindSnsCallback)
  {
    this.callback = paramUnbindSnsCallback;
  }
}
