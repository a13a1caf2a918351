package so.putao.community.businessbean;

import com.b.b.d.g;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Created only for its getType() result. The type argument is List of RelationInfo.
 */
class Status$40$1 extends g<List<RelationInfo>> {
    final Status$40 outer;


    Status$40$1(Status$40 this$1) {
        this.outer = this$1;
    }
}
