/*
 * Captures the generic type List<RelationInfo> for Gson; AttentionItemClickListener calls getType
 * on it to serialize a relation list.
 */
package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListGsonTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
   final AttentionItemClickListener outer;

   RelationListGsonTypeToken(AttentionItemClickListener outer) {
      this.outer = outer;
   }
}
