/*
 * Reply for 2011; Gson fills contactInfos, each holding a name, a mobile summary, int flags and a
 * RelationInfo list.
 */
package so.putao.community.http.bean;

import java.util.List;

public class ReportContactsResponseData extends BaseResponseData {
    public List<ContactInfo> contactInfos;

    /**
     * Inner, non-static class, so each instance belongs to an enclosing
     * ReportContactsResponseData.
     */
    public class ContactInfo {
        public String name;
        public String mobile_summary;
        public int is_binding_sns_self;
        public int relation_type;
        public int is_enshrine;
        public int is_reg;
        public List<RelationInfo> relations;
    }
}
