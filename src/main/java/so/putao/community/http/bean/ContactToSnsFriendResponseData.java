/*
 * Reply to the confirm-friend request: a list of BaseInfo records, each with profile fields and
 * relation data. BaseInfo turns its int flags into booleans and ranks a record by status, so
 * needChange can tell whether a target record outranks it.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能:确认好友响应类
 */
public class ContactToSnsFriendResponseData extends BaseResponseData {

    public List<BaseInfo> base_info_list;

    public static class BaseInfo {

        public String s_id;
        public int sns_id;
        public String avatar_img_url;
        public int is_binding_sns_self;
        public String mobile_summary;
        public String sns_name;
        public int is_reg;
        public List<RelationInfo> relations;

        public long birthday_l;

        public String addr;
        public String remark;
        public String company;
        public String school;
        public String email;

        public List<String> tags;

        /**
         * Joins tags with commas and no spaces, so [a, b] gives "a,b". A null list gives "", and a
         * null tag is appended as "null".
         */
        public String getTags() {
            String s = "";
            if (tags != null) {
                StringBuilder sb = new StringBuilder();
                for (String tag : tags) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(tag);
                }
                s = sb.toString();
            }
            return s;
        }

        public boolean isBind() {
            return is_binding_sns_self == 1;
        }

        public boolean isReg() {
            return is_reg == 1;
        }

        /**
         * Linked means relations is non-null and non-empty, so an empty list counts the same as
         * null.
         */
        public boolean isLinked() {
            return relations != null && relations.size() > 0;
        }

        /**
         * 按 绑定 > 注册且关联 > 注册 > 关联 > 都没有 的顺序，target 的状态更高时返回 true
         */
        public boolean needChange(BaseInfo target) {
            // Example: a record that is registered but has no relations changes only for a bound
            // target, or for a registered target with relations. A registered but unlinked target
            // returns false, and equal rank never causes a change.
            if (isBind()) {
                //已绑定, 不需要改变
                return false;
            } else if (isReg() && isLinked()) {
                //只有当target是绑定才改变，否则不变
                return target.isBind();
            } else if (isReg()) {
                //只有当target是绑定或者是注册且关联时改变
                return target.isBind() || (target.isReg() && target.isLinked());
            } else if (isLinked()) {
                //只有当target是绑定或者是注册时改变
                return target.isBind() || target.isReg();
            } else {
                //当target是绑定或关联或注册时改变，否则不变
                return target.isBind() || target.isLinked() || target.isReg();
            }
        }
    }
}
