/*
 * Holds one relation group: its type, the relation list, paging state (page number, finish flag,
 * limit timestamp), a user-ids string, and the latest status.
 */
package so.putao.community.businessbean;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

public class SnsGroupData {
    /**
     分组类型
     */
    public int snstype;
    /**
     用户数据
     */
    public List<RelationInfo> relations;
    /**
     限制时间戳
     */
    public long limitTime;
    /**
     页码
     */
    public int pageno;
    /**
     是否结束
     */
    public int isfinish;
    /**
     用户id
     */
    public String uids;
    /**
     最后一条状态
     */
    public Status lastStatus;

}
