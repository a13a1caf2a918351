/*
 * Captures the generic type List of RelationInfo for Gson, so getType returns the full
 * parameterized type when deserializing.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>>
{
  final ContactProfileView profileView;

  RelationListTypeToken(ContactProfileView paramContactProfileView)
  {
    this.profileView = paramContactProfileView;
  }
}
