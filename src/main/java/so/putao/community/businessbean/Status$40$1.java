package so.putao.community.businessbean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Created only for its getType() result. The type argument is List of RelationInfo.
 */
class Status$40$1 extends TypeToken<List<RelationInfo>> {
    final Status$40 outer;


    Status$40$1(Status$40 this$1) {
        this.outer = this$1;
    }
}
