/*
 * Lists newly registered contacts, with rows built by NewRegContactViewHolder. setContacts
 * replaces the list. addContacts appends to it and then rebuilds it without duplicates, where two
 * entries match when their getNc() values compare equal with ==.
 */
package so.putao.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.businessbean.NewRegInfoBean;

public class NewRegContactAdapter extends BaseAdapter {

    LayoutInflater inflater;

    Context context;

    private List<NewRegInfoBean> contacts;

    public NewRegContactAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 是否包含该联系人
     */

    private boolean containsContact(NewRegInfoBean contact, List<NewRegInfoBean> list) {
        // A null or empty list contains nothing, so the first entry of any input is always kept.
        if (null != list && list.size() > 0) {
            for (NewRegInfoBean contact0 : list) {
                if (contact0.getNc() == contact.getNc()) {
                    return true;
                }
            }
        }

        return false;
    }

    public NewRegInfoBean getContact(int position) {
        return contacts.get(position);
    }

    /**
     * 设置联系人列表
     */
    public void setContacts(List<NewRegInfoBean> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * 追加联系人并去重
     */
    public void addContacts(List<NewRegInfoBean> contacts) {
        // addContacts adds into the list that setContacts supplied, so setContacts must have run
        // first. The deduplicated result is a new ArrayList.
        this.contacts.addAll(contacts);
        this.contacts = removeDuplicates(this.contacts);
        notifyDataSetChanged();
    }

    /**
     * 去除重复的相同的
     */
    public List<NewRegInfoBean> removeDuplicates(List<NewRegInfoBean> contacts) {
        List<NewRegInfoBean> newList = new ArrayList<>();
        // Keeps the first occurrence of each getNc() value and the original order. For example,
        // entries with nc values A, B, A, C become A, B, C. Each entry is checked against every
        // entry kept so far.
        for (NewRegInfoBean cover : contacts)
            if (!containsContact(cover, newList)) {
                newList.add(cover);
            }

        return newList;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewRegContactViewHolder holder;
        // The holder's constructor stores the holder in the row's tag, so recycled rows skip
        // inflation.
        if (convertView == null) {
            holder = new NewRegContactViewHolder(this);
        } else {
            holder = (NewRegContactViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return holder.getRootView();
    }
}
