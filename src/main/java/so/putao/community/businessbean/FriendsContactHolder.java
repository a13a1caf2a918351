/*
 * Wraps a NativeContact for the friends list and hands ordering and the sort key over to that
 * contact. It keeps only a weak reference to the row's FriendItemHolder.
 */
package so.putao.community.businessbean;

import java.lang.ref.WeakReference;

import so.putao.community.adapter.FriendItemHolder;

/**
 * @ClassName FriendsContactHolder 
 * @Description 系统联系人信息的封装类
 * 
 */
public class FriendsContactHolder implements Comparable<FriendsContactHolder>,
		Indexable {

	public NativeContact contact;
	/**
	 * Weak, so a holder kept here does not keep the row alive; get() may return null once it is
	 * collected.
	 */
	public WeakReference<FriendItemHolder> viewHolder;

	public FriendsContactHolder(NativeContact contact) {
		this.contact = contact;
	}

	@Override
	public int compareTo(FriendsContactHolder another) {
		// Both this contact and the other holder's contact must be non-null.
		return this.contact.compareTo(another.contact);
	}

	@Override
	public String getSortKey() {
		return this.contact.getSortKey();
	}
}
