/*
 * Reply for 2015 holding SnsContactInfo entries, each with checks over its int flags and relations
 * list, and needChange, which compares an older entry against a newer one.
 */
package so.putao.community.http.bean;

import java.util.List;

public class SnsContactResponseData extends BaseResponseData {

	public class SnsContactInfo {
		public int is_reg;
		public int is_binding_self;
		public int sns_id;
		public String s_id;
		public String sns_name;
		public long birthday_l;
		public String avatar_img_url;
		public String mobile_summary;
		public int is_enshrine;
		public int relation_type;
		public List<RelationInfo> relations;
		
		public boolean isReg(){
			return 	is_reg == 1;
		}
		
		public boolean isBind(){
			return is_binding_self == 1;
		}
		
		public boolean isLinked(){
			return relations != null && relations.size() > 0;
		}
		
		/**
		 * Returns false whenever this entry is bound. Otherwise: registered with relations needs
		 * the new one bound; registered without relations needs it bound, or registered with
		 * relations; unregistered with relations needs it bound or registered; with neither, any
		 * of bound, linked or registered suffices.
		 */
		public boolean needChange(SnsContactInfo snsInNew) {
			boolean result = false;
			if(!isBind()){
				if(isReg()){
					if(isLinked()){
						if(snsInNew.isBind()){
							result = true;
						}
					} else {//只注册
						if(snsInNew.isBind() || (snsInNew.isReg() && snsInNew.isLinked())){
							result = true;
						}
					}
				} else {
					if(isLinked()){
						if(snsInNew.isBind() || snsInNew.isReg()){
							result = true;
						}
					} else {
						if(snsInNew.isBind() || snsInNew.isLinked() || snsInNew.isReg()){
							result = true;
						}
					}
				}
			}
            return result;
        }
	}

	public List<SnsContactInfo> sns_contact_list;
}
