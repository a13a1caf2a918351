/*
 * Shows one microblog status with its comment list and lets the user reply to it or repost it.
 * onInitialized reads the status and SNS type from the intent, showNewSnsDialog fills the list
 * header from that status and sets up the list, and loadComments fetches the first page. Later
 * pages are requested from onScroll, with startLoadingMore and handleCommentLine around each load
 * sharing the isLoading, hasMore and page fields. Replies and reposts come back through
 * onActivityResult, which updates the status counters and the adapter locally. The back button
 * returns those counters and the changed flag to the caller.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.obvezo.core.util.DeviceInfo;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.adapter.CommentAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsComment;
import so.putao.community.businessbean.SnsCommentLine;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.CornerImageViewCircle;

public class WeiboDetailActivity extends MainActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Comes from the "sns_type" extra and defaults to 0. Type 1 picks the first title and the
	 * type-1 token check. Type 2 picks original_pic images and the type-2 token check.
	 */
	int snsType; // sns type.
	Status status;

	ListView listView;
	CommentAdapter adapter;
	private View headerView;
	private View footerView;
	private TextView titleView;
	/**
	 * Set by startLoadingMore and cleared by handleCommentLine, so onScroll does not start another
	 * request while one is pending.
	 */
	private boolean isLoading;
	/**
	 * Starts true so the first scroll can load more. handleCommentLine copies the reply's hasmore
	 * flag into it, and error code 666666 forces it to false.
	 */
	boolean hasMore = true;
	/**
	 * The page the next reply applies to. Page 1 replaces the adapter's comments and later pages
	 * append. It advances only on replies without an error code.
	 */
	int page = 1;

	private TextView endHintView;//没有更多的提示，已加载完毕
	/**
	 * Set when a comment or repost is added on this screen, and returned as the "change" extra by
	 * the back button.
	 */
	private boolean changed = false;

	/**
	 * The phone contact linked to the status author, or null. It decides where a tap on the header
	 * goes.
	 */
	private NativeContact contact;

	/**
	 * Fills the list header from status, then attaches the header, the adapter and the two footers
	 * to the list and sets up scrolling and item clicks.
	 */
	private void showNewSnsDialog() {
		Cursor cursor = CommunityHelper.getDatabaseHelper().getSnsDao().querySnsProjection(status.user.id, snsType);
		// Stays 0 when the author has no row in the SNS table, and then no mobile summary is
		// looked up.
		long linkUid = 0;
		if (cursor.moveToFirst()) {
			// column 14 holds the linked uid
			linkUid = cursor.getLong(14);
		}
		cursor.close();
		String lookupKey = (linkUid != 0 ? CommunityHelper.getDatabaseHelper().getMobileDao().getMobileSummary(linkUid) : "");
		// contact is set only when the key is found in the contact map. Otherwise it stays null
		// and the name line is hidden below.
		contact = (NativeContact) CommunityHelper.getContactStore().getContactMap().get(lookupKey);
		TextView nameView = (TextView)headerView.findViewById(R.id.name);
		if (contact != null) {
			nameView.setText(contact.name);
		} else {
			nameView.setVisibility(View.GONE);
		}
		findViewById(R.id.back).setOnClickListener(this);
		titleView = ((TextView)findViewById(R.id.title));
		final CornerImageViewCircle icon = (CornerImageViewCircle)headerView.findViewById(R.id.icon);
		final View headerLayout = headerView.findViewById(R.id.headerLayout);
		headerLayout.setOnClickListener(this);
		final ImageView tag = (ImageView)headerView.findViewById(R.id.v);
		final TextView name = (TextView)headerView.findViewById(R.id.sns_name);
		icon.setOnClickListener(this);
		CommunityHelper.getInstance().getImageLoader().displayImage(status.user.avatar_large, icon, getResources().getDrawable(R.drawable.icon_photo_mi_circle), getResources().getDrawable(R.drawable.icon_photo_mi_circle));
		titleView.setText((snsType == 1 ? "新浪微博正文":"腾讯微博正文"));
		tag.setVisibility(status.user.verified ? View.VISIBLE : View.GONE);
		name.setText("@"+status.user.name);
		final TextView content = (TextView)headerView.findViewById(R.id.content);
		ImageView image1 = (ImageView)headerView.findViewById(R.id.image1);
		image1.setOnClickListener(this);
		final View retweetedLayout = headerView.findViewById(R.id.retweeted_layout);
		final TextView retweetedContent = (TextView)headerView.findViewById(R.id.retweeted_status);
		final ImageView image2 = (ImageView) headerView.findViewById(R.id.image2);
		forwardCountSourceView = (TextView)headerView.findViewById(R.id.forward_count_source);
		commentCountSourceView = (TextView)headerView.findViewById(R.id.comment_count_source);
		image2.setOnClickListener(this);
		TextView time = (TextView)headerView.findViewById(R.id.time);
		final TextView from = (TextView)headerView.findViewById(R.id.from);
		forwardCountView = (TextView)headerView.findViewById(R.id.forward_count);
		commentCountView = (TextView)headerView.findViewById(R.id.comment_count);
		forwardCountView.setOnClickListener(this);
		commentCountView.setOnClickListener(this);

		// getLongTime is turned into a digit string read in the order year, month, day, hour,
		// minute, second.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

		// A value that does not fit the pattern is only logged, and the time view is left unset.
		try {
			String longTime = "" + status.getLongTime();
			time.setText(Status.getTime(df.parse(longTime).getTime()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		content.setText(status.getContent());
		if (status.hasImage()) {
			image1.setVisibility(View.VISIBLE);
			String imagePath;
			// Type 2 shows the full-size original_pic inline, and every other type uses
			// bmiddle_pic. The reposted image below follows the same rule.
			switch (snsType) {
				case 2:
					imagePath = status.original_pic;
					break;
				default:
					imagePath = status.bmiddle_pic;
					break;
			}
			CommunityHelper.getInstance().getImageLoader().displayImage(imagePath, image1, getResources().getDrawable( R.drawable.icon_null), getResources().getDrawable( R.drawable.icon_null));
		} else {
			image1.setVisibility(View.GONE);
		}
		if (status.retweeted_status != null) {
			retweetedContent.setText(Html.fromHtml(status.getRetweetedContent().toString()));
			retweetedLayout.setVisibility(View.VISIBLE);
			if(status.retweeted_status.hasImage()) {
				image2.setVisibility(View.VISIBLE);
				String imagePath;
				switch (snsType) {
					case 2:
						imagePath = status.retweeted_status.original_pic;
						break;
					default:
						imagePath = status.retweeted_status.bmiddle_pic;
						break;
				}
				CommunityHelper.getInstance().getImageLoader().displayImage(imagePath, image2, getResources().getDrawable( R.drawable.icon_null), getResources().getDrawable( R.drawable.icon_null));
			} else {
				image2.setVisibility(View.GONE);
			}
		} else {
			retweetedLayout.setVisibility(View.GONE);
		}
		from.setText(getResources().getString(R.string.weibo_from, status.getSource()));
		// For a repost, the source counters show the reposted status's counts. The main counters
		// show the reposted counts for type 2 and the status's own counts for type 1, and stay
		// unset for any other type.
		if (status.retweeted_status != null) {
			forwardCountSourceView.setText(String.format(getResources().getString(R.string.weibo_forward), DeviceInfo.formatCount(status.retweeted_status.reposts_count)));
			commentCountSourceView.setText(String.format(getResources().getString(R.string.weibo_comment), DeviceInfo.formatCount(status.retweeted_status.comments_count)));
			if (snsType == 2) {
				forwardCountView.setText(""+DeviceInfo.formatCount(status.retweeted_status.reposts_count));
				commentCountView.setText(""+DeviceInfo.formatCount(status.retweeted_status.comments_count));
			}
			if (snsType == 1) {
				forwardCountView.setText(""+DeviceInfo.formatCount(status.reposts_count));
				commentCountView.setText(""+DeviceInfo.formatCount(status.comments_count));
			}
		} else {
			forwardCountView.setText(""+DeviceInfo.formatCount(status.reposts_count));
			commentCountView.setText(""+DeviceInfo.formatCount(status.comments_count));
		}
		listView = (ListView)findViewById(android.R.id.list);
		// The header and footers are added as non-selectable, so only comment rows act as
		// selectable items.
		listView.addHeaderView(headerView, null, false);
		adapter = new CommentAdapter(WeiboDetailActivity.this);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setOnScrollListener(this);
		// footerView is the loading indicator and endHintView the end-of-list notice;
		// handleCommentLine and startLoadingMore switch between them.
		footerView = inflateLayout(R.layout.footer_view_more);
		listView.addFooterView(footerView, null, false);
		endHintView = new TextView(this);
		endHintView.setGravity(Gravity.CENTER);
		endHintView.setText("已加载完毕");
		endHintView.setVisibility(View.GONE);
		endHintView.setPadding(0, 20, 0, 20);
		listView.addFooterView(endHintView, null, false);
		listView.setFastScrollEnabled(true);

		listView.setOnItemClickListener(new ReplyItemClickListener(this));
	}

	private TextView commentCountView;
	private TextView forwardCountView;
	private TextView commentCountSourceView;
	private TextView forwardCountSourceView;

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Applies one page of comments. A null line or an error code leaves page unchanged. A reply
	 * without an error advances page even when it has 0 comments, so an empty reply with hasmore
	 * false still ends paging.
	 */
	void handleCommentLine(SnsCommentLine commentLine) {
		if (commentLine != null) {
			if (TextUtils.isEmpty(commentLine.error_code)) {
				if (commentLine.comments.size() > 0) {
					if (page == 1)
						adapter.setComments(commentLine.comments);
					else
						adapter.appendComments(commentLine.comments);
				}
				hasMore = commentLine.hasmore;
				page++;
			} else {
				// Two codes clear the stored binding for this type, 666666 ends paging without a
				// toast, and any other code shows the reply's error text.
				if (commentLine.error_code.equals("21327") || commentLine.error_code.equals("21332")) {
					// these error codes drop the binding
					CommunityHelper.getPreferences().setBound(snsType, false);
				} else if ("666666".equals(commentLine.error_code)) {
					hasMore = false;
				} else {
					showToast(commentLine.error);
				}
			}
		}
		// Runs for every outcome, including a null line, so a failed load does not block the next
		// request started by scrolling.
		isLoading = false;
		footerView.findViewById(R.id.container).setVisibility(
				hasMore ? View.VISIBLE : View.GONE);
		// Once no pages remain, the loading footer is hidden and the end hint is shown;
		// startLoadingMore reverses this.
		if (!hasMore) {
			endHintView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
		}
	}

	SnsCommentLine commentLine;

	/**
	 * The first page is fetched by LoadDetailTask; later pages are requested in onScroll.
	 */
	private void loadComments() {
		new LoadDetailTask(this).execute();
	}

	/**
	 * Called before each later page request: it marks the load as running and shows the loading
	 * footer in place of the end hint.
	 */
	final void startLoadingMore() {
		isLoading = true;
		endHintView.setVisibility(View.GONE);
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.weibo_detail_view);
		// headerView must exist before showNewSnsDialog fills and attaches it.
		headerView = inflateLayout(R.layout.weibo_detail_header);
		Intent intent = getIntent();
		if (intent != null) {
			changed = false;
			snsType = Integer.valueOf(intent.getIntExtra("sns_type", 0));
			status = (Status) intent.getSerializableExtra("status");
		}
		// A missing status closes the screen before any view that reads it is built.
		if (status == null) {
			changed = false;
			finish();
		} else {
			showNewSnsDialog();
			loadComments();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			String content;
			boolean check;
			switch (requestCode) {
				case 1: // comment.
					changed = true;
					content = data.getStringExtra("content");
					check = data.getBooleanExtra("check", false);
					SnsComment _comment = new SnsComment();
					SnsComment.User _user = new SnsComment.User();
					_comment.created_at = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
					_comment.text = content;
					_comment.source = "示例应用";
					_user.name = CommunityHelper.getPreferences().getUserName(snsType);
					// Only types 1 and 2 get an avatar; for other types it stays unset.
					switch (snsType) {
						case 1:
							_user.avatar_large = CommunityHelper.getPreferences().sinaAvatar;
							break;
						case 2:
							_user.avatar_large = CommunityHelper.getPreferences().tencentAvatar;
							break;
					}
					_comment.user = _user;
					adapter.addComment(_comment);
					commentCountView.setText(""+DeviceInfo.formatCount((++status.comments_count)));
					if (check) {
						forwardCountView.setText(""+DeviceInfo.formatCount((++status.reposts_count)));
					}
					break;
				case 2: // forward.
					changed = true;
					content = data.getStringExtra("content");
					check = data.getBooleanExtra("check", false);
					forwardCountView.setText(""+DeviceInfo.formatCount((++status.reposts_count)));
					if (check) {
						SnsComment comment = new SnsComment();
						SnsComment.User user = new SnsComment.User();
						comment.created_at = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
						comment.text = content;
						comment.source = "示例应用";
						user.name = CommunityHelper.getPreferences().getUserName(snsType);
						switch (snsType) {
						case 1:
							user.avatar_large = CommunityHelper
									.getPreferences().sinaAvatar;
							break;
						case 2:
							user.avatar_large = CommunityHelper.getPreferences().tencentAvatar;
							break;
						}
						comment.user = user;
						adapter.addComment(comment);
						commentCountView.setText(""+DeviceInfo.formatCount((++status.comments_count)));
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Returns the possibly updated counters under "forward" and "coment" and the changed
			// flag under "change".
			case R.id.back:
				Intent intent = new Intent();
				intent.putExtra("forward", status.reposts_count);
				intent.putExtra("coment", status.comments_count);
				intent.putExtra("change", changed);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.image1:
				Intent intentshowimgs = new Intent(WeiboDetailActivity.this, ShowOriginalImageActivity.class);
				intentshowimgs.putExtra("original_pic", status.original_pic);
				this.startActivity(intentshowimgs);
				break;
			case R.id.image2:
				Intent intentshowimgss = new Intent(WeiboDetailActivity.this, ShowOriginalImageActivity.class);
				intentshowimgss.putExtra("original_pic", status.retweeted_status.original_pic);
				this.startActivity(intentshowimgss);
				break;
			case R.id.forward_count:
				// Types 1 and 2 need a non-empty stored token before the forward screen opens;
				// other types skip the check.
				UserSession preferences = CommunityHelper.getPreferences();
				if (snsType == 1 && (preferences.sinaToken == null || "".equals(preferences.sinaToken))) {
					Toast.makeText(this, R.string.toke_tip_not_bind_sina, Toast.LENGTH_SHORT).show();
					break;
				} else if (snsType == 2 && (preferences.tencentToken == null || "".equals(preferences.tencentToken))) {
					Toast.makeText(this, R.string.toke_tip_not_bind_tencent, Toast.LENGTH_SHORT).show();
					break;
				}
				if (snsType == 1) {
					com.d.a.a.a(this, "v_1_8_1_RetweetSina_Detail");
				}
				if (snsType == 2) {
					com.d.a.a.a(this, "v_1_8_1_RetweetTencent_Detail");
				}
				Intent intentForward = new Intent(WeiboDetailActivity.this, WeiboForwardActivity.class);
				intentForward.putExtra("status_id", status.idstr);
				intentForward.putExtra("sns_type", snsType);
				// Only a repost gets prefilled text: an author named abc with text hi gives
				// "//@abc: hi".
				if (status.retweeted_status != null) {
					intentForward.putExtra("sns_content", "//@"+status.user.name + ": " + status.text);
				}
				// The result arrives in onActivityResult under code 2.
				startActivityForResult(intentForward, 2);
				break;
			case R.id.comment_count:
				UserSession preferences2 = CommunityHelper.getPreferences();
				// The same token rule as for forwarding applies before the comment screen opens.
				if (snsType == 1 && (preferences2.sinaToken == null || "".equals(preferences2.sinaToken))) {
					Toast.makeText(this, R.string.toke_tip_not_bind_sina, Toast.LENGTH_SHORT).show();
					break;
				} else if (snsType == 2 && (preferences2.tencentToken == null || "".equals(preferences2.tencentToken))) {
					Toast.makeText(this, R.string.toke_tip_not_bind_tencent, Toast.LENGTH_SHORT).show();
					break;
				}
				if (snsType == 1) {
					com.d.a.a.a(this, "v_1_8_1_CommentSina_Detail");
				}
				if (snsType == 2) {
					com.d.a.a.a(this, "v_1_8_1_CommentToTencent_Detail");
				}
				Intent intentComment = new Intent(WeiboDetailActivity.this, WeiboCommentActivity.class);
				intentComment.putExtra("status_id", status.idstr);
				intentComment.putExtra("sns_type", snsType);
				if (status.retweeted_status != null) {
					intentComment.putExtra("sns_content", "//@"+status.user.name + ": " + status.text);
				}
				// The result arrives in onActivityResult under code 1.
				startActivityForResult(intentComment, 1);
				break;

			case R.id.headerLayout://点击头部信息，跳转到联系人的个人信息
				CommunityHelper.getPreferences();
				// The user's own statuses open SelfActivity, a linked contact opens CardActivity,
				// and anyone else gets a minimal NativeContact. Every branch finishes this screen.
				if (UserSession.isSelf(status.user.id,snsType)) {
					startActivity(new Intent(this, SelfActivity.class));
					finish();
				} else {
					if (contact != null) {
						Intent i2 = new Intent(this, CardActivity.class);
						i2.putExtra("contact", contact);
						i2.putExtra("source", 1);
						startActivity(i2);
						finish();
					} else {
						// Builds a contact marked is_attention 1 from the status, with one
						// RelationInfo serialized by Gson into sns_list, and hands it to
						// WeiboDetailNoProfileActivity.
						NativeContact nativeContact = new NativeContact();
						nativeContact.is_attention = 1;
						nativeContact.s_id = status.user.id;
						nativeContact.sns_id = snsType;
						nativeContact.sns_name = status.name;
						nativeContact.name = status.name;
						nativeContact.avatar_img_url = status.user.avatar_large;
						com.google.gson.Gson gson = new com.google.gson.Gson();
						List<RelationInfo> sns = new ArrayList<RelationInfo>();
						RelationInfo info = new RelationInfo(nativeContact.sns_id,
								nativeContact.s_id, nativeContact.sns_name,
								0, nativeContact.avatar_img_url, 0L);// stamp 随便填一个
						sns.add(info);
						String snsList = gson.toJson(sns, new RelationListTypeToken2(this).getType());
						nativeContact.sns_list = snsList;
						Intent i2 = new Intent(this, WeiboDetailNoProfileActivity.class);
						i2.putExtra("contact", nativeContact);
						startActivity(i2);
						finish();
					}
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.a.b(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Returns early while the list holds only the one header and the two footers, that is, a
		// totalItemCount of 3 or less, so an empty list does not start paging.
		if (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() <= 0) {
			return;
		}
		// Loads when the end is near: a first visible item of 5 plus 6 visible plus 2 gives 13,
		// which is more than a total of 12. A request starts then only if none is running and more
		// pages exist.
		if (firstVisibleItem + visibleItemCount + 2 > totalItemCount
				&& !isLoading && hasMore) {
			startLoadingMore();
			CommunityHelper.getPreferences().requestComments(status.idstr, snsType, new DetailResultCallback(this), false);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
