/*
 * Supplies a list of recommended apps to a list view and hands each row to a
 * RecommendAppViewHolder bound to that position. setApps replaces the list and addApps appends to
 * it, and each refreshes the view. addApps needs setApps to have supplied a list first.
 */
package so.putao.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import so.putao.community.businessbean.RecommendApp;

public class RecommendAppAdapter extends BaseAdapter {
    LayoutInflater inflater; //布局装载器对象
    private List<RecommendApp> apps;
    Context context = null;

    public RecommendAppAdapter(Context ctx){ //BaseAdapter构造函数
        inflater= LayoutInflater.from(ctx);
        context = ctx;
    }

    public RecommendApp getApp(int position){
        return apps.get(position);
    }

    public void setApps(List<RecommendApp> apps){
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void addApps(List<RecommendApp> moreApps){
        apps.addAll(moreApps);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps==null?0:apps.size();//适配器包含项数
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendAppViewHolder holder;//声明一个RecommendAppViewHolder
        if(convertView==null){
            holder = new RecommendAppViewHolder(this);
        }else{//已装载就不再装载
            // The recycled branch expects convertView's tag to be the holder, so the view the
            // holder returns must carry the holder as its tag.
            holder = (RecommendAppViewHolder)convertView.getTag();
        }
        holder.bind(position);
        return holder.getView();//返回s列表项视图
    }
}
