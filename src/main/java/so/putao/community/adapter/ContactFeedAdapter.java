/*
 * Backs the friends feed ListView: each row shows a contact's name, latest post text and time,
 * comment and repost counts, a network label and, when image mode allows, a picture from the post.
 * updateData takes the list and sorts it with ContactWeiboTimeComparator. getView rebinds rows
 * through ContactViewHolder tags and takes images from the shared loader's soft-reference cache,
 * deferring network loads while the host fragment's scrollState is 2. The host FriendsFragment
 * also supplies isLoading and initialLoading, which govern the entry animation and the empty
 * state.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContactHolder;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.view.FriendsFragment;
import so.putao.community.widget.CornerImageViewCircle;
import com.obvezo.core.util.ContactWeiboTimeComparator;
import com.obvezo.core.util.DeviceInfo;
import com.obvezo.core.util.Logger;

/**
* 联系人动态列表adapter
*/
public class ContactFeedAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public static int selectedPosition = -1;
	private List<NativeContactHolder> holders;
	ConfigSetting config = null;
	private FriendsFragment listHost;
	ListView listView;
	/**
	 * Positions already bound at least once; getView animates a row only when its position is
	 * absent here.
	 */
	public Map<Integer, Integer> animatedPositions = new HashMap<Integer, Integer>();
	/**
	 * Icon container placement for picture rows: bottom-aligned, raised 53 dp through dpToPx and
	 * 10 px from the right.
	 */
	FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Placement for text-only rows: top-aligned with the same 10 px right margin.
	 */
	FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	Activity activity;


	public ContactFeedAdapter(Activity activity, FriendsFragment contactFragment, ListView listView) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.listHost = contactFragment;
		this.listView = listView;
		//获取所有开关内容
		config = (ConfigSetting) new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingType(this).getType());
		// Each params object is shared by every row that uses it, so editing one later moves all
		// those rows.
		bottomParams.gravity = Gravity.BOTTOM;
		bottomParams.bottomMargin = CommunityHelper.dpToPx(this.activity, 53.0F);
		bottomParams.rightMargin = 10;
		topParams.gravity = Gravity.TOP;
		topParams.rightMargin = 10;
		this.animatedPositions = new HashMap<Integer, Integer>();
	}

	/**
	 * Throws if the index is out of range, or if updateData has not yet set a list.
	 */
	public NativeContactHolder getHolder(int index) {
		return this.holders.get(index);
	}

	/** 清除更新标志 */
	public void clearNewFlags() {
		if (holders != null) {
			for (int i = 0, len = holders.size(); i < len; i++) {
				holders.get(i).contact.isNewWeibo = false;
			}
		}
	}
	
	/**
	 * Keeps the caller's list object and sorts it in place, so the caller sees the new order too;
	 * the adapter is notified both before and after sorting.
	 */
	public void updateData(List<NativeContactHolder> holders, int[] indexes, String[] sections) {
		this.holders = holders;
		notifyDataSetChanged();
        if(!FriendsFragment.isLoading) {

        }
        // Any sort exception, for example from a null list, is swallowed and the earlier order
        // stays.
        try {
            ContactWeiboTimeComparator comparator = new ContactWeiboTimeComparator();
            Collections.sort(this.holders, comparator);
            notifyDataSetChanged();
        }catch (Exception e){
        }
	}


	public void setSelectable(boolean selectable) {
	}

	/**
	 * Sorts only a non-empty list but notifies in every case.
	 */
	public void sortAndRefresh() {
		ContactWeiboTimeComparator comparator = new ContactWeiboTimeComparator();
		if (holders != null && holders.size() > 0) {
			Collections.sort(holders, comparator);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.holders != null ? this.holders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getHolder(position);
	}


	@Override
	public long getItemId(int position) {
		// Any lookup failure is swallowed and yields id 0.
		long id = 0;
		try {
			id = holders.get(position).contact.id;
		} catch (Exception e) {
		}
		return id;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ContactViewHolder holder;
		if (view == null) {
			holder = new ContactViewHolder(this);
			view = inflater.inflate(R.layout.contact_item_view_pic, null);
			holder.badgeView = (ImageView) view.findViewById(R.id.snspic);
			holder.containerLayout = (FrameLayout) view.findViewById(R.id.iconLayout);
			holder.actionLayout = (LinearLayout) view.findViewById(R.id.snspicLayout);
			holder.footerLayout = (LinearLayout) view.findViewById(R.id.no_img_layout);
			holder.avatarView = (CornerImageViewCircle) view.findViewById(R.id.icon);
			holder.titleView = (TextView) view.findViewById(R.id.name);
			holder.subtitleView = (TextView) view.findViewById(R.id.name_sns);
			holder.countView = (TextView) view.findViewById(R.id.sns_content);
			holder.divider = view.findViewById(R.id.msg_layout);
			holder.timeView = (TextView) view.findViewById(R.id.comment);
			holder.sourceView = (TextView) view.findViewById(R.id.forward);
			holder.statusView = (TextView) view.findViewById(R.id.snsfrom);
			holder.iconView = (ImageView) view.findViewById(R.id.snscolor);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}
		final NativeContactHolder contactViewHolder = getHolder(position);
		UserSession mUserSession = CommunityHelper.getPreferences();
		// When threadPoolSize is at least 14 the post text gets an end ellipsis.
		if (CommunityHelper.threadPoolSize >= 14) {
			holder.countView.setEllipsize(TextUtils.TruncateAt.END);
		}
		// The picture layout needs imageMode 1, or imageMode 0 with isWifi true, plus has_image 1.
		// For example, imageMode 0 without Wi-Fi takes the text-only branch with up to five lines.
		if ((mUserSession.imageMode == 1 || (mUserSession.imageMode == 0 && mUserSession.isWifi)) && contactViewHolder.contact.has_image == 1) {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.countView.setLines(2);
			holder.containerLayout.setLayoutParams(bottomParams);
		} else {
			holder.actionLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.VISIBLE);
			holder.countView.setMaxLines(5);
			holder.containerLayout.setLayoutParams(topParams);
		}
		if (contactViewHolder != null) {
			holder.titleView.setText(contactViewHolder.contact.getName());
			holder.countView.setText(contactViewHolder.contact.new_weibo != null && !contactViewHolder.contact.new_weibo.equals("") ? contactViewHolder.contact.new_weibo : activity.getResources().getString(R.string.not_sns_content));
			// A zero new_weibo_time clears the subtitle. Otherwise its decimal digits are parsed
			// as yyyyMMddHHmmss into milliseconds for Status.getTime, shown orange when isNewWeibo
			// is set and ffcccccc otherwise.
			if (contactViewHolder.contact.new_weibo_time != 0) {
				try {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					if (contactViewHolder.contact.isNewWeibo) {
						holder.subtitleView.setTextColor(Color.rgb(255, 145, 27));
					} else {
						holder.subtitleView.setTextColor(activity.getResources().getColor(R.color.ffcccccc));
					}
					// On a ParseException only the stack trace is printed, and the subtitle keeps
					// the text it had before.
					holder.subtitleView.setText(Status.getTime(simpleDateFormat.parse(contactViewHolder.contact.new_weibo_time + "").getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				holder.subtitleView.setText("");
			}
			holder.avatarView.setOnClickListener(new ContactClickListener(this,contactViewHolder));
			Type listType = new RelationsType(this).getType();
			com.google.gson.Gson sGson = new com.google.gson.Gson();
			// sns_list holds a JSON array of RelationInfo; null or empty text makes Gson return
			// null, which skips the loop.
			List<RelationInfo> snsInfos = (List<RelationInfo>) sGson.fromJson(contactViewHolder.contact.sns_list, listType);
			if (snsInfos != null && snsInfos.size() > 0) {
				for (RelationInfo info : snsInfos) {
					// Writes into the contact itself. An empty avatar URL takes the next entry's
					// URL, sns_id 0 lets every entry overwrite it so the last wins, and otherwise
					// an entry replaces it only when its sns_id is below the contact's. Example:
					// contact sns_id 2 with a URL and entries 1 then 3 ends with entry 1's URL.
					if (
							contactViewHolder.contact.avatar_img_url == null
									|| "".equals(contactViewHolder.contact.avatar_img_url)
									|| contactViewHolder.contact.sns_id == 0
									|| contactViewHolder.contact.sns_id > info.sns_id
							) {
						contactViewHolder.contact.avatar_img_url = info.avatar_img_url;
					}
				}
			}
			// Placeholders go in first, so a recycled row never shows the previous contact's
			// images while new ones load.
			holder.badgeView.setImageResource(R.drawable.icon_null);
			holder.avatarView.setImageResource(R.drawable.icon_photo_mi_circle);
			// Without a status the counts are hidden and the text falls back to not_sns_content.
			if (contactViewHolder.contact.status != null) {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.sourceView.setVisibility(View.VISIBLE);
				holder.timeView.setText(DeviceInfo.formatCount(contactViewHolder.contact.status.comments_count));
				holder.sourceView.setText(DeviceInfo.formatCount(contactViewHolder.contact.status.reposts_count));
				holder.sourceView.setOnClickListener(new ForwardClickListener(this,contactViewHolder));
				holder.timeView.setOnClickListener(new CommentClickListener(this, contactViewHolder));
			} else {
				holder.countView.setText(R.string.not_sns_content);
				holder.timeView.setVisibility(View.GONE);
				holder.sourceView.setVisibility(View.GONE);
			}
			// Cache values are soft references keyed by URL; a cleared reference or a recycled
			// bitmap counts as a miss.
			SoftReference<Bitmap> softRef = (SoftReference<Bitmap>) CommunityHelper.getInstance().getImageLoader().getCache().get(contactViewHolder.contact.avatar_img_url);
			Bitmap bitmap = null;
			if (softRef != null) {
				bitmap = softRef.get();
			}
			if (bitmap == null || bitmap.isRecycled()) {
				holder.avatarView.setImageResource(R.drawable.icon_photo_mi_circle);
				holder.avatarView.setTag(contactViewHolder.contact.avatar_img_url);
				CommunityHelper.getInstance().getImageLoader().bindView(holder.avatarView);
                // While scrollState is 2 the view is only bound and loadImage is skipped, leaving
                // the placeholder.
                if (listHost.scrollState != 2) {
					CommunityHelper.getInstance().getImageLoader().loadImage(holder.avatarView);
                }
			} else {
				holder.avatarView.setImageBitmap(bitmap);
			}
			// Label and icon are set only for linked contacts; sns_id 0 and 3 share one pair, and
			// other values keep whatever the recycled row showed.
			if (contactViewHolder.contact.isLinked()) {
				holder.divider.setVisibility(View.VISIBLE);
				switch (contactViewHolder.contact.sns_id) {
					case 0:
						holder.statusView.setText("人人网");
						holder.iconView.setImageResource(R.drawable.icon_sns_r);
						break;
					case 1:
						holder.statusView.setText("新浪微博");
						holder.iconView.setImageResource(R.drawable.icon_sns_s);
						break;
					case 2:
						holder.statusView.setText("腾讯微博");
						holder.iconView.setImageResource(R.drawable.icon_sns_t);
						break;
					case 3:
						holder.statusView.setText("人人网");
						holder.iconView.setImageResource(R.drawable.icon_sns_r);
						break;
				}
				// Restores new_weibo when present or while loading, overriding the not_sns_content
				// fallback from the null-status branch.
				if ((contactViewHolder.contact.new_weibo != null && !"".equals(contactViewHolder.contact.new_weibo)) || FriendsFragment.isLoading) {
					holder.countView.setText(contactViewHolder.contact.new_weibo != null && !contactViewHolder.contact.new_weibo.equals("") ? contactViewHolder.contact.new_weibo : activity.getResources().getString(R.string.not_sns_content));
				}
				// A thumbnail_pic on the status picks its own picture, else retweeted_status
				// supplies it; status sns_id 2 takes original_pic and every other id takes
				// bmiddle_pic.
				if (holder.badgeView != null && contactViewHolder.contact.status != null && (contactViewHolder.contact.status.hasImage() || contactViewHolder.contact.status.retHasImage())) {
					String link = "";
					if (!TextUtils.isEmpty(contactViewHolder.contact.status.thumbnail_pic)) {
						switch (contactViewHolder.contact.status.sns_id) {
							case 2:
								link = contactViewHolder.contact.status.original_pic;
								break;
							default:
								link = contactViewHolder.contact.status.bmiddle_pic;
								break;
						}
					} else if (contactViewHolder.contact.status.retweeted_status != null) {
						switch (contactViewHolder.contact.status.sns_id) {
							case 2:
								link = contactViewHolder.contact.status.retweeted_status.original_pic;
								break;
							default:
								link = contactViewHolder.contact.status.retweeted_status.bmiddle_pic;
								break;
						}
					}
					if ((mUserSession.imageMode == 1 || (mUserSession.imageMode == 0 && mUserSession.isWifi)) && contactViewHolder.contact.has_image == 1) {
						if (contactViewHolder.contact.status != null) {
							softRef = (SoftReference<Bitmap>) CommunityHelper.getInstance().getImageLoader().getCache().get(link);
								bitmap = null;
							if (softRef != null) {
								bitmap = softRef.get();
							}
							if (bitmap == null || bitmap.isRecycled()) {
								holder.badgeView.setTag(link);
								CommunityHelper.getInstance().getImageLoader().bindView(holder.badgeView);
								if (listHost.scrollState != 2) {
									CommunityHelper.getInstance().getImageLoader().loadImage(holder.badgeView);
								}
							} else {
								holder.badgeView.setImageBitmap(bitmap);
							}
						}
					}
				}
			}
		}


		//加载动画
		if (!animatedPositions.containsKey(position) && !FriendsFragment.isLoading) {
			Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.grow_from_down_to_top);
			view.startAnimation(myFadeInAnimation);
		}
		// Stored even during loading, so rows first bound while isLoading never animate later;
		// nothing here removes a position, so each animates at most once.
		animatedPositions.put(position, position);
		return view;
	}

	@Override
	public boolean isEmpty() {
		Logger.logInfo("contactAdapter", "isempty");
		// During initialLoading the adapter never reports empty, so the ListView keeps its empty
		// view hidden.
		if (listHost.initialLoading) {
			return false;
		}
		return super.isEmpty();
	}

}
