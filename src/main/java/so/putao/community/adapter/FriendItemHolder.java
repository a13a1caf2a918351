/*
 * Builds and fills one row of the friends list. The constructor inflates friends_view_item once,
 * finds its views and attaches FriendItemClickListener; bind then writes a FriendsContactHolder
 * into those views and keeps it as friend, so the click and long-click listeners act on the last
 * bound entry. bind picks the avatar from relations parsed out of sns_list, shows the latest post
 * only for some contacts, and sets the three network icons.
 */
package so.putao.community.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.FriendsContactHolder;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.CornerImageViewCircle;

public class FriendItemHolder implements Serializable {
    /**
     * Replaced on every bind; both listeners read it when triggered.
     */
    public FriendsContactHolder friend;
    private View itemView;
    private CornerImageViewCircle avatarView;
    private TextView nameView;
    private TextView contentView;
    private ImageView startIcon;
    private ImageView sinaIcon;
    private ImageView tencentIcon;
    private ImageView renrenIcon;
    final FriendsContactAdapter owner;


    @SuppressLint("InflateParams")
	public FriendItemHolder(FriendsContactAdapter owner) {
        this.owner= owner;
        itemView = owner.activity.getLayoutInflater().inflate(R.layout.friends_view_item, null);
        avatarView = (CornerImageViewCircle) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.friendName);
        contentView = (TextView) itemView.findViewById(R.id.snsContent);
        startIcon = (ImageView) itemView.findViewById(R.id.start);
        sinaIcon = (ImageView) itemView.findViewById(R.id.snsSina);
        tencentIcon = (ImageView) itemView.findViewById(R.id.snsTencent);
        renrenIcon = (ImageView) itemView.findViewById(R.id.snsRenren);
        // Set once here rather than in bind, since the listener reads friend at click time.
        itemView.setOnClickListener(new FriendItemClickListener(this, owner));
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(FriendsContactHolder friend, int position) {
        this.friend = friend;
        // The back-reference is weak, so the friend entry does not keep this row's views alive.
        this.friend.viewHolder = new WeakReference<FriendItemHolder>(this);
        nameView.setText(friend.contact.name);

        // Gson returns null for a null or empty sns_list; this first parse only feeds the avatar
        // choice, and the icon code parses again.
        List<RelationInfo> list = new Gson().fromJson(friend.contact.sns_list, new TypeToken<List<RelationInfo>>() {
        }.getType());

        // A relation's avatar replaces the current one when the contact has no avatar or no
        // sns_id, or when its sns_id is larger than the relation's. sns_id itself is not updated,
        // so a contact with sns_id 3 and relations 1 then 2 ends with the avatar of 2.
        // An unlinked contact (empty sns_list) has no relations.
        Iterator<RelationInfo> iterator = list == null ? new ArrayList<RelationInfo>().iterator() : list.iterator();
        while (iterator.hasNext()) {
            RelationInfo info = iterator.next();
            if (friend.contact.avatar_img_url == null || "".equals(friend.contact.avatar_img_url) ||
                    friend.contact.sns_id == 0 || friend.contact.sns_id > info.sns_id) {//sinaId 最小 (默认取新浪头像)
                friend.contact.avatar_img_url = info.avatar_img_url;
            }
        }

        CommunityHelper.getInstance().getImageLoader().displayImage(friend.contact.avatar_img_url,
                avatarView, 79, 79);
        // The post text and star show only when is_attention is 1 and position is below
        // owner.contacts.size(); otherwise both hide. The long-click listener is replaced on every
        // bind, so a recycled row never keeps the previous friend's listener.
        if (friend.contact.is_attention == 1 && position < owner.contacts.size()) {
            startIcon.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            // Text starting with "{" goes to Gson.fromJson as a Status. Anything else, including null, is
            // shown as it is. For sns_id 3, title "T" and text "x" give "T x"; a null text gives
            // "T".
            if (friend.contact.new_weibo != null && friend.contact.new_weibo.startsWith("{")) {
                Status status = new Gson().fromJson(friend.contact.new_weibo, Status
                        .class);
                if (status.sns_id == 3) {
                    String content = status.title;
                    if (null != status.text) {
                        content += " " + status.text;
                    }
                    contentView.setText(content);
                } else {
                    contentView.setText(status.text);
                }
            } else {
                contentView.setText(friend.contact.new_weibo);
            }
            itemView.setOnLongClickListener(new IgnoreLongClickListener(this));
        } else {
            contentView.setVisibility(View.GONE);
            startIcon.setVisibility(View.GONE);

            itemView.setOnLongClickListener(new DeleteFriendLongClickListener(this, friend));
        }

        List<RelationInfo> relationInfoList = new Gson().fromJson(friend.contact.sns_list, new TypeToken<List<RelationInfo>>() {
        }.getType());

        // With relations, each icon follows whether some relation has sns_id 1, 2 or 3, duplicates
        // collapsing in the map; with none, only the icon for the contact's own sns_id shows, e.g.
        // sns_id 2 shows only tencentIcon.
        if (relationInfoList != null && relationInfoList.size() > 0) {
            Map<Integer, RelationInfo> map = new HashMap<>();
            for (RelationInfo info : relationInfoList) {
                map.put(info.sns_id, info);
            }
            sinaIcon.setVisibility(map.containsKey(1) ? View.VISIBLE : View.GONE);
            tencentIcon.setVisibility(map.containsKey(2) ? View.VISIBLE : View.GONE);
            renrenIcon.setVisibility(map.containsKey(3) ? View.VISIBLE : View.GONE);
        } else {
            sinaIcon.setVisibility(friend.contact.sns_id == 1 ? View.VISIBLE : View.GONE);
            tencentIcon.setVisibility(friend.contact.sns_id == 2 ? View.VISIBLE : View.GONE);
            renrenIcon.setVisibility(friend.contact.sns_id == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
