/*
 * Plain data object for one feed entry on the home page, holding its content, the business account
 * and its display and read state.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * @说明: 主页动态条目DO对象
 */
public class AttentionInfo {


    public String content;
    // DO列表查重与删除更新的唯一ID
    public String s_id;

    // 业务号
    public int sns_id;

    // 商家名称
    public String sns_name;

    // 头像
    public String avatar_url;
    public int readed;
    public long new_status_time;
    public int showType;//0是直接展示无状态的，1是取读取原本存储的没有状态的，2是取读取原本存储的带状态的

    public List<String> mobile_summarys;
}
