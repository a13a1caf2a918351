/*
 * Carries one message record as public fields and adds to NewAction. It is Serializable so the
 * record can pass through Java serialization.
 */
package so.putao.community.businessbean;

import java.io.Serializable;

import so.putao.community.businessbean.base.NewAction;

public class CatmeMessage extends NewAction implements Serializable {
	public String avatarUrl;
	
	public String content;
	
	public int sns_id;
	
	public String snsName;
	
	public Status status;

    /**
     * Boxed Long, so unlike the int fields it can be null when no time was set.
     */
    public Long messageTime;
    
    public int catmeTime;

    public String s_id;

    public String idstr;

    public int messageType;
	
    public String relativeContent;
}
