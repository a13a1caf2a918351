/*
 * TypeToken subclass that fixes the generic type List<RelationInfo>, so Gson can turn a JSON array
 * into relation objects; it holds the ContactItemClickListener it was built with.
 */
package so.putao.community.ui.view;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import so.putao.community.http.bean.RelationInfo;

class RelationListCallbackB extends TypeToken<List<RelationInfo>> {

    final ContactItemClickListener owner;

    RelationListCallbackB(ContactItemClickListener contactItemClickListener) {
        this.owner = contactItemClickListener;
    }
}
