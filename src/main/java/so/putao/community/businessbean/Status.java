/*
 * Holds one social-network feed item in public fields and builds Android list rows from it.
 * createLineModelView fills a recycled row for the mixed timeline and picks text, network label
 * and picture by sns_id. createView(Context, View) builds a detailed post row with an optional
 * reposted block. createView(BasePage, ...) dispatches on feed_type to several layout builders.
 * Every builder reads the same fields and passes this object to its forward, comment and image
 * click listeners. Helper methods turn created_at or timestamp into a sortable yyyyMMddHHmmss
 * number or a friendly label, and addComments keeps the comment list and its count growing
 * together.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvezo.core.image.loader.ImageLoader;
import com.obvezo.core.util.DateUtil;
import com.obvezo.core.util.DeviceInfo;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.sns.datamodel.RenrenComments;
import com.obvezo.core.sns.datamodel.RenrenFeedAttachment;
import com.obvezo.core.widget.BasePage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.base.NewAction;
import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ConfigSetting;

/**
 * Serializable, as are the nested Geo and User classes, so a status can travel through Java
 * serialization together with its retweeted_status chain. The fixed serialVersionUID keeps the
 * serialized form stable while the fields stay the same.
 */
public class Status extends NewAction implements Serializable{// 微博
	private static final long serialVersionUID = 1L;
	public long id;
	public String mid;
	public String idstr;
	public String created_at; // 微博创建时间
	/**
	 * Read only by getLongTime when sns_id is 2, where it is parsed as whole epoch seconds. When
	 * it is null or empty, created_at is parsed the same way instead.
	 */
	public String timestamp; //时间的时间戳

	public String text; // 微博信息内容
	public String source; // 微博来源
	public boolean favorited;
	public boolean truncated; // 是否被截断，是：true，否：false
	public String in_reply_to_status_id; // 回复ID
	public String in_reply_to_user_id; // 回复人UID
	public String in_reply_to_screen_name; // 回复人昵称
	/**
	 * hasImage tests only this field for being non-empty. The picture that actually gets loaded is
	 * bmiddle_pic or original_pic, chosen by sns_id.
	 */
	public String thumbnail_pic;
	public String bmiddle_pic;
	public String original_pic;
	public String prefix;
	public Geo geo;
	public User user;
	/**
	 * May be null; callers check it before use. Only its text, user, counts and picture fields are
	 * read here.
	 */
	public Status retweeted_status; // 转发微博
	public int reposts_count; // 转发数
	public int comments_count; // 评论数
	/**
	 * Selects the layout in createView(BasePage, ...) and feeds isShare. Any value without its own
	 * case falls back to the status layout.
	 */
	public int feed_type;
	public String name;
	public String title;
	/**
	 * Chooses content, label and icon in createLineModelView, the picture field in both createView
	 * paths, and the time parser in getLongTime. In getLongTime, any value other than 1, 2 or 3
	 * yields 0.
	 */
	public int sns_id;
	public String headurl;
	public long source_id;
	/**
	 * Package-private and set on every createView(BasePage, ...) call, so it holds the last
	 * position this object was bound to.
	 */
	int position;
	/**
	 * Null until it is loaded or addComments creates it. Every builder reads getCount() behind a
	 * null check and shows 0 when it is absent.
	 */
	public RenrenComments comments;
	/**
	 * Only entry 0 is read, plus entry 1 in createShareNoteView. getContentId and getOwnerId also
	 * take their ids from entry 0.
	 */
	public List<RenrenFeedAttachment> attachment;

	public int statusType;

	/**
	 * Fills one timeline row, reusing convertView through its LineModelViewHolder tag when one is
	 * passed in. newLayoutParams goes to the icon area for picture rows and newLayoutParams2 for
	 * text-only rows. The time label is written only when parsing succeeds, so after a failure a
	 * reused row keeps its earlier time text.
	 */
	public View createLineModelView(final Activity activity, View convertView, FrameLayout.LayoutParams newLayoutParams, FrameLayout.LayoutParams newLayoutParams2) {
		Type type = new TypeToken<ConfigSetting>() {}.getType();
		Gson parser = new Gson();
		ConfigSetting configSetting = (ConfigSetting) parser.fromJson(CommunityHelper.getPreferences().configJson, type);
		final UserSession userSession = CommunityHelper.getPreferences();
		LineModelViewHolder holder;
		// The tag set here is what the else branch casts back, so a passed-in convertView must
		// carry a LineModelViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.contact_item_view_pic, null);
			holder = new LineModelViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LineModelViewHolder) convertView.getTag();
		}

		// End ellipsizing is switched on past this threshold and nowhere switched off here, so a
		// reused row keeps it.
		if (CommunityHelper.threadPoolSize >= 14) {
			holder.snsContent.setEllipsize(TextUtils.TruncateAt.END);
		}

		// Because && binds tighter than ||, this reads as imageMode 1, or imageMode 0 while isWifi
		// is true, and either post has a thumbnail. For example, imageMode 0 with isWifi false
		// always gives the text-only row of up to five lines.
		if ((userSession.imageMode == 1 || userSession.imageMode == 0 && userSession.isWifi) && (hasImage() || retHasImage())) {
			holder.snspicLayout.setVisibility(View.VISIBLE);
			holder.no_img_layout.setVisibility(View.GONE);
			holder.snsContent.setLines(2);
			holder.iconLayout.setLayoutParams(newLayoutParams);
		} else {
			holder.snspicLayout.setVisibility(View.GONE);
			holder.no_img_layout.setVisibility(View.VISIBLE);
			holder.snsContent.setMaxLines(5);
			holder.iconLayout.setLayoutParams(newLayoutParams2);
		}

		// The icon views and the word views show the same formatted counts and share one listener
		// each below, so a tap on either acts the same.
		holder.comment.setText(DeviceInfo.formatCount(comments_count) + "");
		holder.forward.setText(DeviceInfo.formatCount(reposts_count) + "");
		holder.commentWord.setText(DeviceInfo.formatCount(comments_count) + "");
		holder.forwardWord.setText(DeviceInfo.formatCount(reposts_count) + "");

		final OnClickListener forwardLister = new LineModelForwardClickListener(this, activity);
		holder.forward.setOnClickListener(forwardLister);
		holder.forwardWord.setOnClickListener(forwardLister);
		OnClickListener commentLister = new LineModelCommentClickListener(this, activity);
		holder.comment.setOnClickListener(commentLister);
		holder.commentWord.setOnClickListener(commentLister);

		// Matches the digit layout getLongTime returns; that number is printed to a string and
		// parsed back into a Date at the end.
		SimpleDateFormat msgFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		holder.snsName.setVisibility(View.VISIBLE);
		if(user != null){
			CommunityHelper.getInstance().getImageLoader().displayImage(user.avatar_large,holder.icon,activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle),activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			
			// contact starts as a blank instance but becomes null when the map has no entry for
			// user.id, which is why the null check follows. A non-empty local contact name takes
			// priority over the network user name.
			NativeContact contact = new NativeContact();
			if(SnsGroupDataManager.snsContactsMap != null){
				contact = SnsGroupDataManager.snsContactsMap.get(user.id);
			}
			if(contact != null && contact.name != null && !"".equals(contact.name)){
				holder.name.setText(contact.name);
			} else {
				holder.name.setText(user.name);
			}
		} else {
			// Clearing the name and resetting the icon matters because a reused row may still show
			// the previous author.
			holder.name.setText("");
			holder.icon.setImageResource(R.drawable.icon_photo_mi_circle);
		}
		holder.icon.setOnClickListener(new AuthorIconClickListener(this, activity));
		{
			holder.msgLayout.setVisibility(View.VISIBLE);
			// sns_id 0 and 3 show title with identical label and icon. sns_id 1 and 2 show text
			// and append the reposted author and text, each with its own separator. Other values
			// leave content, label and icon as a reused row had them.
			switch (sns_id) {
				case 0:
					holder.snsContent.setText(title);
					holder.snsfrom.setText("人人网");
					holder.snscolor.setImageResource(R.drawable.icon_sns_r);
					break;
				case 1:
					if(retweeted_status == null){
						holder.snsContent.setText(text);
					}else{
						if(retweeted_status.user!=null)
							holder.snsContent.setText(text+"//@"+retweeted_status.user.name+":"+retweeted_status.text);
						else
							holder.snsContent.setText(text);
					}
					holder.snsfrom.setText("新浪微博");
					holder.snscolor.setImageResource(R.drawable.icon_sns_s);
					break;
				case 2:
					if(retweeted_status == null){
						holder.snsContent.setText(text);
					}else{
						if(retweeted_status.user!=null)
							holder.snsContent.setText(text+"||"+retweeted_status.user.name+":"+retweeted_status.text);
						else
							holder.snsContent.setText(text);
					}
					holder.snsfrom.setText("腾讯微博");
					holder.snscolor.setImageResource(R.drawable.icon_sns_t);
					break;
				case 3:
					holder.snsContent.setText(title);
					holder.snsfrom.setText("人人网");
					holder.snscolor.setImageResource(R.drawable.icon_sns_r);
					break;
			}

			// Same test as above, so a picture is requested only when snspicLayout was made
			// visible.
			if ((userSession.imageMode == 1 || userSession.imageMode == 0 && userSession.isWifi) && (hasImage() || retHasImage())) {
				String url = "";
				// The post's own picture wins. When thumbnail_pic is empty, the test above could
				// only pass through retHasImage, so retweeted_status is non-null in the else
				// branch. In both branches sns_id 2 loads original_pic and every other value loads
				// bmiddle_pic.
				if (!TextUtils.isEmpty(thumbnail_pic)) {
					switch (sns_id) {
						case 2:
							url = original_pic;
							break;
						default:
							url = bmiddle_pic;
							break;
					}
				} else {
					switch (sns_id) {
						case 2:
							url = retweeted_status.original_pic;
							break;
						default:
							url = retweeted_status.bmiddle_pic;
							break;
					}
				}
				CommunityHelper.getInstance().getImageLoader().displayImage(url,holder.snspic,activity.getResources().getDrawable(R.drawable.icon_null),activity.getResources().getDrawable(R.drawable.icon_null));
			}

			try {
				// Any failure is swallowed, including a NumberFormatException thrown from
				// getLongTime for sns_id 2 or 3, and the label is then left untouched.
				holder.snsName.setText(getTime(msgFormat.parse(getLongTime() + "").getTime()));
			} catch (Exception e1) {
			}
			return convertView;
		} 
	}

	/**
	 * Always inflates a fresh weibo_item row and ignores the convertView passed in, so nothing is
	 * reused here. Fills time, highlighted content, user name and network icon, then the post
	 * picture and an optional reposted block with its own counts and picture.
	 */
	@Override
	public View createView(Context context, View convertView) {
		convertView = LayoutInflater.from(context).inflate(R.layout.weibo_item, null);
		StatusViewHolder holder = new StatusViewHolder(convertView);

		holder.wallForwardBtn.setOnClickListener(new WallForwardClickListener(this, context));
		holder.wallCommentBtn.setOnClickListener(new WallCommentClickListener(this, context));
		// getTime() parses created_at with the shared date format and falls back to a fixed label
		// when parsing fails.
		holder.time.setText(getTime());
		holder.content.setText(getContent());
		{
			// 设置用户名
			holder.meSnsName.setText(user != null ? user.name : "");
			// Only sns_id 1 gets the first icon; every other value, including 0 and 3, gets the
			// second.
			if (sns_id == 1) {
				holder.snsIcon.setImageResource(R.drawable.icon_s_24);
			} else {
				holder.snsIcon.setImageResource(R.drawable.icon_t_24);
			}
		}

		// The field is picked by this post's sns_id: bmiddle_pic for 1 and original_pic otherwise.
		// Tapping opens StatusImageClickListener with this status.
		if (hasImage()) {
			holder.image.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = CommunityHelper.getInstance().getImageLoader();
			int snsId = this.sns_id;
			CommunityHelper.getPreferences();
			imageLoader.displayImage(snsId == 1 ? bmiddle_pic : original_pic,holder.image,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
			holder.image.setOnClickListener(new StatusImageClickListener(this, context));
		} else {
			holder.image.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		}

		// The reposted block labels its own forward and comment counts. The plain counters at the
		// end of the method always show this post's counts.
		if (retweeted_status != null) {
			holder.retweeted_status.setText(getRetweetedContent());
			holder.retweeted_layout.setVisibility(View.VISIBLE);
			holder.retweeted_forward.setText("转发(" + DeviceInfo.formatCount(retweeted_status.reposts_count) + ")");
			holder.retweeted_comment.setText("评论(" + DeviceInfo.formatCount(retweeted_status.comments_count) + ")");

			// Visibility follows the reposted post's thumbnail, but the field it loads is chosen
			// by the outer post's sns_id.
			if (retweeted_status.hasImage()) {
				holder.retweeted_image.setVisibility(View.VISIBLE);
				holder.retweeted_imageLayout.setVisibility(View.VISIBLE);
				ImageLoader imageLoader = CommunityHelper.getInstance().getImageLoader();
				int snsId = this.sns_id;
				CommunityHelper.getPreferences();
				imageLoader.displayImage(snsId == 1 ? retweeted_status.bmiddle_pic : retweeted_status.original_pic,holder.retweeted_image,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
				holder.retweeted_image.setOnClickListener(new RetweetImageClickListener(this, context));
			} else {
				holder.retweeted_image.setVisibility(View.GONE);
				holder.retweeted_imageLayout.setVisibility(View.GONE);
			}
		} else {
			holder.retweeted_layout.setVisibility(View.GONE);
		}

		holder.forward.setText(DeviceInfo.formatCount(reposts_count) + "");
		holder.comment.setText(DeviceInfo.formatCount(comments_count) + "");
		return convertView;
	}

	/**
	 * Records the row position, then maps feed_type to a builder: 20 to note, 21, 32 and 50 to
	 * shared picture, 30 to picture, 51 to link, and 10 or any other value to status. For example,
	 * feed_type 32 produces createSharePicView's layout.
	 */
	public View createView(BasePage activity, int position, Context context, View convertView, String userName, String userImage, String feed_inTime) {
		this.position = position;
		switch (feed_type) {
			case 10:
				convertView = createStatusView(activity, context, convertView, userName, userImage, feed_inTime);
				break;
			case 20:
				convertView = createNoteView(activity, context, convertView, userName, userImage, feed_inTime);
				break;
			case 21:
			case 32:
			case 50:
				convertView = createSharePicView(activity, context, convertView, userName, userImage, feed_inTime);
				break;
			case 30:
				convertView = createPicView(activity, context, convertView, userName, userImage, feed_inTime);
				break;
			case 51:
				convertView = createLinkView(activity, context, convertView, userName, userImage, feed_inTime);
				break;
			default:
				convertView = createStatusView(activity, context, convertView, userName, userImage, feed_inTime);
				break;
		}

		return convertView;
	}

	/**
	 * Inflates a new row on every call and shows title as content and name as author. Share and
	 * comment listeners go on both the buttons and the count labels, so either target works.
	 */
	private View createStatusView(BasePage activity, final Context context, View convertView, final String userName, String userImage, String feed_inTime) {
		convertView = LayoutInflater.from(context).inflate(R.layout.renren_view_status_item, null);
		RenrenStatusViewHolder holder = new RenrenStatusViewHolder(convertView);

		holder.content.setText(title);
		holder.meSnsName.setText(name);
		// created_at is expected as yyyy-MM-dd HH:mm:ss here. On any parse failure the raw string
		// is shown instead of a friendly time.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			holder.pic_time.setText(getTime(sf.parse(created_at).getTime()));
		} catch (Exception e) {
			holder.pic_time.setText(created_at);
		}

		holder.comment_count.setText("" + (comments != null ? comments.getCount() : 0));
		holder.wallForwardBtn.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.wallCommentBtn.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		// The forward counter is blanked with a single space rather than given a number.
		holder.forward_count.setText(" ");
		{
			holder.forward_count.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
			holder.comment_count.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		}
		return convertView;
	}

	/**
	 * Like createStatusView, plus prefix and title lines and the first attachment's picture.
	 * Comment taps go to RenrenAlbumCommentClickListener instead of the plain comment listener.
	 */
	private View createPicView(BasePage activity, final Context context, View convertView, final String userName, String userImage, String feed_inTime) {
		convertView = LayoutInflater.from(context).inflate(R.layout.renren_view_pic_item, null);
		RenrenPicViewHolder holder = new RenrenPicViewHolder(convertView);

		holder.user_name.setText(name);
		holder.prefix.setText(prefix);
		holder.content_title.setText(title);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			holder.pic_time.setText(getTime(sf.parse(created_at).getTime()));
		} catch (Exception e) {
			holder.pic_time.setText(created_at);
		}

		// The picture appears only when the first attachment's getSrc() is non-empty. For
		// media_type "photo" the raw_src field is loaded, otherwise src.
		if (attachment != null && attachment.size() > 0 && !TextUtils.isEmpty(attachment.get(0).getSrc())) {
			holder.image1.setVisibility(View.VISIBLE);
			if ("photo".equals(attachment.get(0).media_type)) {
				CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).raw_src,holder.image1,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
			} else {
				CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).src,holder.image1,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
			}
			holder.image1.setOnClickListener(new PicDetailListener(this, context, userName, headurl, name));
		} else {
			holder.image1.setVisibility(View.GONE);
		}

		holder.comment_count.setText("" + (comments != null ? comments.getCount() : 0));
		holder.wallForwardBtn.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.wallCommentBtn.setOnClickListener(new RenrenAlbumCommentClickListener(this, activity, context, userName));
		holder.forward_count.setText(" ");
		{
			holder.forward_count.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
			holder.comment_count.setOnClickListener(new RenrenAlbumCommentClickListener(this, activity, context, userName));
		}
		return convertView;
	}

	/**
	 * Inflates a new row each call. The prefix line hides when prefix is empty. The title and body
	 * lines both show or hide on whether title is empty, and the body shows text.
	 */
	private View createNoteView(BasePage activity, final Context context, View convertView, final String userName, String userId, String feed_inTime) {
		convertView = LayoutInflater.from(context).inflate(R.layout.renren_view_note_item, null);
		RenrenNoteViewHolder holder = new RenrenNoteViewHolder(convertView);

		holder.user_name.setText(name);
		if (TextUtils.isEmpty(prefix)) {
			holder.prefix.setVisibility(View.GONE);
		} else {
			holder.prefix.setVisibility(View.VISIBLE);
			holder.prefix.setText(prefix);
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			holder.pic_time.setText(getTime(sf.parse(created_at).getTime()));
		} catch (Exception e) {
			holder.pic_time.setText(created_at);
		}

		if (TextUtils.isEmpty(title)) {
			holder.source_content_title.setVisibility(View.GONE);
		} else {
			holder.source_content_title.setVisibility(View.VISIBLE);
			holder.source_content_title.setText(title);
		}
		if (TextUtils.isEmpty(title)) {
			holder.source_content_content.setVisibility(View.GONE);
		} else {
			holder.source_content_content.setVisibility(View.VISIBLE);
			holder.source_content_content.setText(text);
		}

		// Only the first attachment is shown, always loaded from src, and a tap opens
		// PicDetailListener.
		if (attachment != null && attachment.size() > 0 && !TextUtils.isEmpty(attachment.get(0).getSrc())) {
			holder.source_image1Layout.setVisibility(View.VISIBLE);
			holder.source_image1.setVisibility(View.VISIBLE);
			CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).src,holder.source_image1,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
			holder.source_image1.setOnClickListener(new PicDetailListener(this, context, userName, headurl, name));
		} else {
			holder.source_image1.setVisibility(View.GONE);
			holder.source_image1Layout.setVisibility(View.GONE);
		}

		holder.comment_count.setText("" + (comments != null ? comments.getCount() : 0));
		holder.wallForwardBtn.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.wallCommentBtn.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		holder.forward_count.setText(" ");
		{
			holder.forward_count.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
			holder.comment_count.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		}
		return convertView;
	}

	/**
	 * Shows the poster, an optional prefix and the first attachment's owner name. The shared block
	 * holding title hides when title is empty, and the body line is always hidden.
	 */
	private View createSharePicView(BasePage activity, final Context context, View convertView, final String userName, String userImage, String feed_inTime) {
		convertView = LayoutInflater.from(context).inflate(R.layout.renren_view_share_pic, null);
		RenrenSharePicViewHolder holder = new RenrenSharePicViewHolder(convertView);

		holder.user_name.setText(name);
		if (TextUtils.isEmpty(prefix)) {
			holder.prefix.setVisibility(View.GONE);
		} else {
			holder.prefix.setVisibility(View.VISIBLE);
			holder.prefix.setText(prefix);
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			holder.pic_time.setText(getTime(sf.parse(created_at).getTime()));
		} catch (Exception e) {
			holder.pic_time.setText(created_at);
		}

		// Owner-name visibility is set only when an attachment exists; with none the view keeps
		// its previous state.
		if (attachment != null && attachment.size() > 0) {
			if (TextUtils.isEmpty(attachment.get(0).owner_name)) {
				holder.source_content_user.setVisibility(View.GONE);
			} else {
				holder.source_content_user.setVisibility(View.VISIBLE);
				holder.source_content_user.setText(attachment.get(0).owner_name);
			}
		}
		if (TextUtils.isEmpty(title)) {
			holder.retweeted_layout.setVisibility(View.GONE);
		} else {
			holder.retweeted_layout.setVisibility(View.VISIBLE);
			holder.source_content_title.setText(title);
		}
		holder.source_content_content.setVisibility(View.GONE);

		if (attachment != null && attachment.size() > 0 && !TextUtils.isEmpty(attachment.get(0).getSrc())) {
			holder.source_image1Layout.setVisibility(View.VISIBLE);
			holder.source_image1.setVisibility(View.VISIBLE);
			if ("photo".equals(attachment.get(0).media_type)) {
				CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).raw_src,holder.source_image1,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
			} else {
				CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).src,holder.source_image1,context.getResources().getDrawable(R.drawable.icon_null),context.getResources().getDrawable(R.drawable.icon_null));
			}
			// Picture taps here go to MediaDetailListener, whereas createPicView and
			// createNoteView use PicDetailListener.
			holder.source_image1.setOnClickListener(new MediaDetailListener(this, context, userName, headurl, name));
		} else {
			holder.source_image1.setVisibility(View.GONE);
			holder.source_image1Layout.setVisibility(View.GONE);
		}

		holder.comment_count.setText("" + (comments != null ? comments.getCount() : 0));
		holder.wallForwardBtn.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.wallCommentBtn.setOnClickListener(new RenrenAlbumCommentClickListener(this, activity, context, userName));
		holder.forward_count.setText(" ");
		{
			holder.forward_count.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
			holder.comment_count.setOnClickListener(new RenrenAlbumCommentClickListener(this, activity, context, userName));
		}
		return convertView;
	}

	/**
	 * Unlike the other feed builders, reuses convertView when given and reads its holder from the
	 * view's tag. A passed-in view must therefore carry a RenrenShareLinkViewHolder tag, or the
	 * cast throws.
	 */
	private View createLinkView(BasePage activity, final Context context, View convertView, final String userName, String userImage, String feed_inTime) {
		RenrenShareLinkViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.renren_view_share_link, null);
			holder = new RenrenShareLinkViewHolder(convertView);
		} else {
			holder = (RenrenShareLinkViewHolder) convertView.getTag();
		}

		holder.user_name.setText(name);
		if (TextUtils.isEmpty(prefix)) {
			holder.prefix.setVisibility(View.GONE);
		} else {
			holder.prefix.setVisibility(View.VISIBLE);
			holder.prefix.setText(prefix);
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			holder.pic_time.setText(getTime(sf.parse(created_at).getTime()));
		} catch (Exception e) {
			holder.pic_time.setText(created_at);
		}

		// Link content is drawn only when the first attachment's media_type is "link".
		// Html.fromHtml parses the title inside a font tag whose colour matches the @mention
		// spans.
		if (attachment != null && attachment.size() > 0 && "link".equals(attachment.get(0).media_type)) {
			if (TextUtils.isEmpty(title)) {
				holder.source_content_content.setVisibility(View.GONE);
				holder.source_content_content.setOnClickListener(new ShareLinkClickListener(this, context));
			} else {
				holder.source_content_content.setVisibility(View.VISIBLE);
				holder.source_content_content.setText(Html.fromHtml("<FONT color='#576b95'>" + title + "</FONT>"));
				holder.source_content_content.setOnClickListener(new ShareLinkClickListener(this, context));
			}

			// The thumbnail uses icon_photo_mi as its placeholder, where most other builders use
			// icon_null.
			if (!TextUtils.isEmpty(attachment.get(0).getSrc())) {
				holder.source_image_layout.setVisibility(View.VISIBLE);
				CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).src,holder.source_image1,context.getResources().getDrawable(R.drawable.icon_photo_mi),context.getResources().getDrawable(R.drawable.icon_photo_mi));
				holder.source_image1.setOnClickListener(new ShareLinkImageClickListener(this, context));
			} else {
				holder.source_image_layout.setVisibility(View.GONE);
			}
		} else {
			holder.source_image_layout.setVisibility(View.GONE);
		}
		{
			// The user and title lines are always hidden in this layout, whatever the data.
			holder.source_content_user.setVisibility(View.GONE);
			holder.source_content_title.setVisibility(View.GONE);
		}
		holder.comment_count.setText("" + (comments != null ? comments.getCount() : 0));
		holder.wallForwardBtn.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.forward_count.setText(" ");
		{
			holder.forward_count.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
			holder.wallCommentBtn.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
			holder.comment_count.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		}
		return convertView;
	}

	/**
	 * Reuses the link layout unchanged, passing every argument through.
	 */
	private View createShareVideoView(BasePage activity, Context context, View convertView, String userName, String userImage, String feed_inTime) {
		return createLinkView(activity, context, convertView, userName, userImage, feed_inTime);
	}

	/**
	 * Reuses convertView like createLinkView, so the same tag-cast precondition applies. Shows up
	 * to two attachment images and previews up to two comments. With no comments, the short action
	 * bar replaces the long one.
	 */
	private View createShareNoteView(BasePage activity, final Context context, View convertView, final String userName, String userImage, String feed_inTime) {
		RenrenShareNoteViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.renren_view_share_note, null);
			holder = new RenrenShareNoteViewHolder(convertView);
		} else {
			holder = (RenrenShareNoteViewHolder) convertView.getTag();
		}

		holder.user_name.setText(name);
		if (TextUtils.isEmpty(prefix)) {
			holder.prefix.setVisibility(View.GONE);
		} else {
			holder.prefix.setVisibility(View.VISIBLE);
			holder.prefix.setText(prefix);
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			holder.pic_time.setText(getTime(sf.parse(created_at).getTime()));
		} catch (Exception e) {
			holder.pic_time.setText(created_at);
		}
		if (attachment != null && attachment.size() > 0) {
			if (TextUtils.isEmpty(attachment.get(0).owner_name)) {
				holder.source_content_user.setVisibility(View.GONE);
			} else {
				holder.source_content_user.setVisibility(View.VISIBLE);
				holder.source_content_user.setText(attachment.get(0).owner_name);
			}
		}

		if (TextUtils.isEmpty(title)) {
			holder.source_content_title.setVisibility(View.GONE);
		} else {
			holder.source_content_title.setVisibility(View.VISIBLE);
			holder.source_content_title.setText(title);
		}
		if (TextUtils.isEmpty(text)) {
			holder.source_content_content.setVisibility(View.GONE);
		} else {
			holder.source_content_content.setVisibility(View.VISIBLE);
			holder.source_content_content.setText(text);
		}
		if (attachment != null && attachment.size() > 0 && !TextUtils.isEmpty(attachment.get(0).getSrc())) {
			holder.source_image_layout.setVisibility(View.VISIBLE);
			CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(0).src,holder.source_image1,context.getResources().getDrawable(R.drawable.icon_photo_mi),context.getResources().getDrawable(R.drawable.icon_photo_mi));
			holder.source_image1.setOnClickListener(new MediaListener(this, context, userName));
			// The second image needs at least two attachments and a non-empty getSrc() on entry 1.
			// Otherwise it is set INVISIBLE, which keeps its space in the layout rather than
			// collapsing like GONE.
			if (attachment.size() >= 2 && !TextUtils.isEmpty(attachment.get(1).getSrc())) {
				holder.source_image2.setVisibility(View.VISIBLE);
				CommunityHelper.getInstance().getImageLoader().displayImage(attachment.get(1).src,holder.source_image2,context.getResources().getDrawable(R.drawable.icon_photo_mi),context.getResources().getDrawable(R.drawable.icon_photo_mi));
				holder.source_image2.setOnClickListener(new MediaAlbumListener(this, context, userName));
			} else {
				holder.source_image2.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.source_image_layout.setVisibility(View.GONE);
		}
		holder.retween_num.setText("" + (comments != null ? comments.getCount() : 0));
		holder.share_title_long.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.retween_title_long.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		holder.share_title_short.setOnClickListener(new RenrenShareClickListener(this, activity, context, userName));
		holder.retween_title_short.setOnClickListener(new RenrenCommentClickListener(this, activity, context, userName));
		// getComment() is indexed up to 1 on the strength of getCount(), so the count must not
		// exceed the list size. addComments raises both together.
		if (comments != null && comments.getCount() > 0) {
			holder.retweeted_layout_long.setVisibility(View.VISIBLE);
			holder.retweeted_layout_short.setVisibility(View.GONE);

			holder.diver.setVisibility(View.VISIBLE);
			holder.retween_item_1.setVisibility(View.VISIBLE);
			RenrenComment comment = comments.getComment().get(0);
			holder.icon.setVisibility(View.GONE);
			// A markup tag is stripped from the comment text, and the result is shown as name:
			// text.
			holder.name_content.setText(comment.name + ":" + comment.getText().replace("<xiaonei_wap/>", ""));
			// Comment times are parsed to minute precision, unlike the seconds format used for the
			// post. On failure the raw time string is shown.
			SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				holder.retween_time.setText(getTime(sf1.parse(comment.time).getTime()));
			} catch (Exception e) {
				holder.retween_time.setText(comment.time);
			}

			if (comments.getCount() < 2) {
				holder.retween_item_2.setVisibility(View.GONE);
			} else {
				holder.retween_item_2.setVisibility(View.VISIBLE);
				comment = comments.getComment().get(1);
				holder.icon2.setVisibility(View.GONE);
				holder.name_content2.setText(comment.name + ":" + comment.getText().replace("<xiaonei_wap/>", ""));
				try {
					holder.retween_time2.setText(getTime(sf1.parse(comment.time).getTime()));
				} catch (Exception e) {
					holder.retween_time2.setText(comment.time);
				}
			}
		} else {
			holder.retweeted_layout_long.setVisibility(View.GONE);
			holder.retweeted_layout_short.setVisibility(View.VISIBLE);

			holder.diver.setVisibility(View.GONE);
			holder.retween_item_1.setVisibility(View.GONE);
			holder.retween_item_2.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Builds a new map on every call. It maps English three-letter month abbreviations to
	 * two-digit numbers, e.g. "Mar" to "03", and gives null for anything else.
	 */
	private Map<String,String> getMonMap(){
		Map<String,String> map = new HashMap<String, String>();
		map.put("Jan", "01");
		map.put("Feb", "02");
		map.put("Mar", "03");
		map.put("Apr", "04");
		map.put("May", "05");
		map.put("Jun", "06");
		map.put("Jul", "07");
		map.put("Aug", "08");
		map.put("Sep", "09");
		map.put("Oct", "10");
		map.put("Nov", "11");
		map.put("Dec", "12");
		return map;
	}
	
	/**
	 * Turns a time string into a sortable yyyyMMddHHmmss long. A six-token string is read as
	 * weekday, month, day, h:m:s, offset and year, and each part is zero-padded. For example,
	 * tokens "Mar", "7" and "9:5:3" with year YYYY give YYYY0307090503; the offset token is
	 * ignored. An unknown month makes the digits invalid, so parseLong throws and 0 is returned.
	 */
	public long getSinaFormatTime(String time){
		long dataSTR = 0;
		try{
			String[] timeS = time.split(" ");
			DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			if(timeS.length == 6){
				String year = timeS[5];
				String month = getMonMap().get(timeS[1]);
				String day = timeS[2].length() == 1 ? "0"+timeS[2] : timeS[2];
				String[] timeSS = timeS[3].split(":");
				String hour = timeSS[0].length() == 1 ? "0"+timeSS[0] : timeSS[0];
				String minute = timeSS[1].length() == 1 ? "0"+timeSS[1] : timeSS[1];
				String second = timeSS[2].length() == 1 ? "0"+timeSS[2] : timeSS[2];
				String ttime = year + month + day + hour + minute +second;
				return Long.parseLong(ttime);
			} else {
				// Other shapes are parsed with the shared DateFormat and printed back as
				// yyyyMMddHHmmss, so both branches return the same digit layout. Any exception,
				// including a null time, ends in the 0 below.
				Date date = CommunityHelper.getDateFormat().parse(time);
				return Long.valueOf(Long.parseLong(format.format(date)));
			}


		}catch (Exception e){
		}
		return dataSTR; 
		
	}
	
	/**
	 * Static; formats epoch milliseconds as a friendly label. Any exception from DateUtil leaves
	 * the fixed fallback label.
	 */
	public static CharSequence getTime(long timeLong) {
		CharSequence result = "未知";
		try {
			result = DateUtil.formatFriendlyTime(timeLong);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Creates the holder and its list on demand, then appends and increments count. count stays
	 * equal to the list size only if the two were equal beforehand. Duplicate comments are not
	 * detected.
	 */
	public void addComments(RenrenComment comment) {
		if (comments == null) {
			comments = new RenrenComments();
		}
		if (comments.comment == null) {
			comments.comment = new ArrayList<RenrenComment>();
		}
		comments.comment.add(comment);
		comments.count++;
	}

	/**
	 * Serializable bundle of location fields carried with a status.
	 */
	public static class Geo implements Serializable {
		private static final long serialVersionUID = 1L;
		public float longitude;
		public float latitude;
		public String city;
		public String province;
		public String city_name;
		public String province_name;
		public String address;
		public String pinyin;
		public String more;
	}

	/**
	 * Author record. The row builders read name, avatar_large and id, where id is the key for the
	 * local contact lookup.
	 */
	public static class User implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String headurl;
		public String screen_name;
		public String location;
		public String description;
		public String profile_image_url;
		public String profile_url;
		public String domain;
		public String gender;
		public int followers_count;
		public int friends_count;
		public int statuses_count;
		public int favourites_count;
		public String created_at;
		public boolean following;
		public boolean allow_all_act_msg;
		public boolean geo_enabled;
		public boolean verified;
		public boolean allow_all_comment;
		public String avatar_large;
		public String verified_reason;
		public boolean follow_me;
		public int friendFollowingsCount;
		public String userId;
		public String statusCount;
		public String simpleDescription;
	}

	/**
	 * Tests thumbnail_pic only, even though the loaders fetch bmiddle_pic or original_pic.
	 */
	public boolean hasImage() {
		return !TextUtils.isEmpty(thumbnail_pic);
	}

	/**
	 * Null-safe on retweeted_status; true only when the reposted post has a non-empty thumbnail.
	 */
	public boolean retHasImage() {
		return retweeted_status != null && !TextUtils.isEmpty(retweeted_status.thumbnail_pic);
	}

	public CharSequence getContent() {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = AT_PATTERN.matcher(text);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			builder.setSpan(new ForegroundColorSpan(0xFF576B95), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/**
	 * Html.fromHtml parses the markup in source, and toString keeps only its visible text.
	 */
	public CharSequence getSource() {
		return Html.fromHtml(source).toString();
	}

	/**
	 * Converts the post time to a yyyyMMddHHmmss long according to sns_id. For 1 it calls
	 * getSinaFormatTime, which returns 0 on failure. For 2 it reads timestamp, or created_at when
	 * that is empty, as epoch seconds. For 3 it strips spaces, colons and dashes, so YYYY-MM-DD
	 * hh:mm:ss becomes YYYYMMDDhhmmss. Other values give 0, and non-numeric input for 2 or 3
	 * throws NumberFormatException to the caller.
	 */
	public long getLongTime(){
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		long longNum = 0;
		switch (sns_id) {
		case 1:
			longNum = getSinaFormatTime(created_at);
			break;
		case 2:
			String time = timestamp;
			if(time == null || "".equals(time)){
				time = created_at;
			}
			long longTime = Long.parseLong(time);
			// Seconds are multiplied by 1000 for milliseconds. This local shadows the timestamp
			// field, and the format uses the default time zone.
			Timestamp timestamp = new Timestamp(longTime * 1000);
			String formatTime = format.format(timestamp);
			longNum = Long.parseLong(formatTime);

			break;
		case 3:
			longNum = Long.parseLong(created_at.replace(" ", "").replace(":", "").replace("-", ""));
			break;
		}
		return longNum;
	}
	
	/**
	 * True for feed_type 21, 32, 50 and 51, and for 10 only when at least one attachment exists.
	 */
	public boolean isShare(){
		return feed_type == 21
				|| feed_type == 32
				|| feed_type == 50
				|| feed_type == 51
				|| (feed_type == 10 && (attachment != null && attachment.size() > 0));//转发分享
	}
	
	/**
	 * Parses created_at with CommunityHelper's shared DateFormat. A ParseException leaves the
	 * fixed fallback label.
	 */
	public CharSequence getTime() {
		DateFormat format = CommunityHelper.getDateFormat();
		CharSequence result = "未知";
		try {
			Date date = format.parse(created_at);
			result = DateUtil.formatFriendlyTime(date.getTime());
		} catch (ParseException e) {
		}
		return result;
	}

	public CharSequence getRetweetedContent() {
		CharSequence c = null;
		if(retweeted_status.user == null){
			c = retweeted_status.text;
		} else {
			c = "@" + retweeted_status.user.name + ": " + retweeted_status.text;
			SpannableStringBuilder builder = new SpannableStringBuilder(c);
			Matcher matcher = AT_PATTERN.matcher(String.valueOf(c));
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				builder.setSpan(new ForegroundColorSpan(0xFF576B95), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			c = builder;
		}
		return c;
	}

	/**
	 * Matches "@" followed by one or more ASCII letters, digits, hyphens, underscores or CJK
	 * ideographs from U+4E00 to U+9FA5. Any other character, such as a space or colon, ends the
	 * match.
	 */
	public static final Pattern AT_PATTERN = Pattern.compile("(@[-_a-zA-Z0-9\u4E00-\u9FA5]+)"); // @xxx

	/**
	 * Takes the first attachment's media id as a string when one exists. If there is no
	 * attachment, or the string is empty, it falls back to source_id.
	 */
	public String getContentId() {
		String result=null;
		if(attachment != null && attachment.size()>0){
			result = attachment.get(0).getMedia_id()+"";
		}
		if(TextUtils.isEmpty(result)){
			result = source_id+"";
		}
		return result;
	}

	/**
	 * Returns the first attachment's owner id as a string when present and non-empty. Otherwise it
	 * returns the id passed in, so callers supply the default.
	 */
	public String getOwnerId(String id) {
		String oid=null;
		if(attachment != null && attachment.size()>0){
			oid = attachment.get(0).getOwner_id()+"";
		}
		if(!TextUtils.isEmpty(oid)){
			id = oid;
		}
		return id;
	}

}
