/*
 * Backs the invite-friends list of phone contacts with an alphabetical index. setContacts takes
 * the sorted contacts with their section starts and index labels, gives the labels to the IndexBar
 * and builds a SectionIndexHelper that answers the section queries. Rows come from
 * NativeContactViewHolder. The adapter also listens to scrolling so that avatar loading pauses
 * during flings.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.obvezo.core.widget.IndexBar;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;

/**
 * 邀请好友页面
 */
public class NativeContactAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

    Activity activity;

    LayoutInflater inflater;

    private List<NativeContact> contacts;

    private IndexBar indexBar;

    private SectionIndexHelper indexer;


    /**
     * 首字母当前在list里面的初始位置
     */
    public int getSectionCount(int section) {
        // Delegates to the helper built in setContacts, so setContacts must have run first.
        return indexer.getSectionCount(section);
    }

    public NativeContactAdapter2(Activity activity, IndexBar indexBar) {
        inflater = LayoutInflater.from(activity);
        this.indexBar = indexBar;
        this.activity = activity;
    }

    /**
     * 自建索引的按字母排序的联系人列表
     */
    public void setContacts(List<NativeContact> contacts, int[] sections, String[] indexs) {
        this.contacts = contacts;
        indexBar.setIndexes(indexs);
        // A new helper replaces the old one on each call, which keeps section answers in step with
        // the new list.
        indexer = new SectionIndexHelper(indexs, sections);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contacts != null ? this.contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.contacts != null ? this.contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return this.contacts != null ? position : 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Before setContacts the indexer is null, and section lookups in both directions answer 0.
        return indexer == null ? 0 : indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer == null ? 0 : indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NativeContactViewHolder holder;
        // The holder's constructor stores the holder in the row's tag, so a recycled row is reused
        // as is and only new rows inflate a layout.
        if (convertView == null) {
            holder = new NativeContactViewHolder(this);
        } else {
            holder = (NativeContactViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return holder.getRootView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Avatar loading pauses only while the list flings. It resumes when the list goes idle or
        // is scrolled by touch.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            CommunityHelper.getAvatarLoader().pause();
        } else {
            CommunityHelper.getAvatarLoader().resume();
        }
    }
}
