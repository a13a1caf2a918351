package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Its getType() is what FeedAdapter passes to gson.fromJson to read sns_list as a RelationInfo list.
 */
class RelationListTypeToken2 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final FeedAdapter adapter;

    RelationListTypeToken2(FeedAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
