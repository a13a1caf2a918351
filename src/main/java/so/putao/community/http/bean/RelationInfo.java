/*
 * Serializable record of one social-network relation, held in the relations lists of the contact
 * replies. The constructor sets six fields, while needTimeline and the lastweibo fields keep their
 * defaults until assigned.
 */
package so.putao.community.http.bean;

import java.io.Serializable;

public class RelationInfo implements Serializable{

	public int sns_id;
	public String s_id;
	public String sns_name;
	public int is_binding_self;
	public String avatar_img_url;
	public boolean needTimeline;
	public String lastweibo;
	public long lastweiboid;
    public long lastweibotime;
    public long mobileId;
    
    /**
     * The name argument is stored in sns_name and img_url in avatar_img_url.
     */
    public RelationInfo(int sns_id, String s_id, String name,
    		int is_binding_self, String img_url, long mobileId){
    	this.sns_id =sns_id;
    	this.s_id =s_id;
    	this.sns_name =name;
    	this.is_binding_self = is_binding_self;
    	this.avatar_img_url =img_url;
    	this.mobileId =mobileId;
    }
}
