/*
 * Pairs a contact with a weak reference to the row view holder showing it, so the holder does not
 * keep that view object from being garbage-collected. Ordering and the sort key both delegate to
 * the wrapped contact, so holder lists sort and index exactly like the contacts inside them.
 */
package so.putao.community.businessbean;

import java.lang.ref.WeakReference;

import so.putao.community.adapter.ContactViewHolder;

public class NativeContactHolder implements Comparable<NativeContactHolder> , Indexable{
    public NativeContact contact;
    public WeakReference<ContactViewHolder> viewHolder;

    public NativeContactHolder(NativeContact contact) {
        this.contact = contact;
    }

    @Override
    public int compareTo(NativeContactHolder another) {
        return contact.compareTo(another.contact);
    }

    @Override
    public String getSortKey() {
        return contact.getSortKey();
    }
}
