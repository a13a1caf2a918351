/*
 * Shows the comment thread of one Renren photo and lets the user add a comment. onInitialized
 * reads the feed Status, photo and owner ids, poster details and the starting comment count from
 * the launching Intent, builds the list in showNewSnsDialog, then starts the pull-to-refresh
 * layout's refresh. Paging state (pageIndex, hasMore, loadingMore) is shared by onScroll,
 * showLoadingFooter and showComments: onScroll marks a load as running and passes
 * CommentLoadRunnable to CommunityHelper.runInBackground, and showComments applies a fetched page
 * and clears the flag. A comment posted from RenrenCommentActivity returns through
 * onActivityResult and is appended locally, and leaving by back hands that comment to the caller.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.RenrenCommentAdapter;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.LoadingDialog;

public class RenrenPicDetailActivity extends MainActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Header that shows the comment count; its text is rewritten whenever a comment is added
	 * locally.
	 */
	private View commentHeaderView;
	ListView commentList;
	private View footerView;
	RenrenCommentAdapter commentAdapter;
	/**
	 * Starts true and turns false once a page has fewer than 10 items or none; together with
	 * loadingMore it decides whether onScroll may start another load.
	 */
	boolean hasMore = true;
	/**
	 * One-based page counter: page 1 replaces the adapter content, later pages are appended.
	 */
	int pageIndex = 1;
	private boolean loadingMore;
	String pictureId;
	String ownerId;
	TextView commentCountView;
	LoadingDialog loadingDialog;
	/**
	 * Parsed from the "content_retween_count" extra and incremented once per locally added
	 * comment.
	 */
	long commentCount;
	/**
	 * Set when a comment comes back from RenrenCommentActivity, so both back paths return the
	 * comment fields to the caller.
	 */
	boolean commentAdded = false;
	private VerticalPullToRefreshLayout pullToRefreshLayout;
	private int feedType;
	private String sourceId;
	private String sourceName;
	private String sourceTag;
	private String title;
	private String createdAt;
	private String headUrl2;
	private String userName2;
	String commentHeadurl;
	String commentName;
	String commentContent;
	String commentTime;
	long commentUid;
	private String userId2;
	Status status;
	/**
	 * Placeholder header for the empty state; it is removed from the list as soon as the adapter
	 * holds any comment.
	 */
	View noCommentHeaderView;

	/**
	 * 显示评论信息
	 */
	private void showNewSnsDialog() {
		commentHeaderView = inflateLayout(R.layout.renren_comment_header);
		noCommentHeaderView = inflateLayout(R.layout.renren_nocomment_header);
		commentCountView = (TextView) commentHeaderView
				.findViewById(R.id.comment_num);
		commentCountView.setText(commentCount + "条评论");
		commentList = (ListView) findViewById(android.R.id.list);
		commentList.setOnItemClickListener(new CommentItemClickListener(RenrenPicDetailActivity.this));
		commentList.addHeaderView(commentHeaderView);
		// Both headers go in before setAdapter, which older ListView versions require; the count
		// header ends up above the placeholder.
		commentList.addHeaderView(noCommentHeaderView);
		commentList.setCacheColorHint(0);
		commentList.setScrollingCacheEnabled(false);
		commentList.setFadingEdgeLength(0);
		commentList.setHeaderDividersEnabled(false);
		commentList.setOnScrollListener(this);
		// The footer is only inflated here; it is attached later, and only when the adapter
		// already has rows.
		footerView = inflateLayout(R.layout.footer_view_more);
		commentList.setHeaderDividersEnabled(false);
		commentList.setFooterDividersEnabled(false);
		commentList.setFastScrollEnabled(true);
		commentAdapter = new RenrenCommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		pullToRefreshLayout = (VerticalPullToRefreshLayout) findViewById(R.id.p2r_layout);
		pullToRefreshLayout.setOnPullDownRefreshListener(new CommentRefreshCallback(RenrenPicDetailActivity.this));
	}

	/**
	 * Applies one fetched page. A null or empty list ends paging. Example: page 1 with 10 items
	 * replaces the content, pageIndex becomes 2 and hasMore stays true; a next page of 4 is
	 * appended, pageIndex becomes 3 and hasMore turns false.
	 */
	void showComments(List<RenrenComment> comments) {
		int commentListSize = 0;
		if (comments != null)
			commentListSize = comments.size();
		if (commentListSize == 0) {
			hasMore = false;
		} else {
			if (pageIndex == 1)
				commentAdapter.setComments(comments);
			else
				commentAdapter.addComments(comments);
			pageIndex += 1;
			if (commentListSize < 10)
				hasMore = false;
			else
				hasMore = true;
		}
		// When the adapter is still empty, the placeholder header stays in the list and the footer
		// is left untouched.
		if (commentAdapter.getCount() > 0) {
			commentList.removeHeaderView(noCommentHeaderView);
			if (hasMore) {
				footerView.setVisibility(View.VISIBLE);
				// Checking the footer count keeps the same footer view from being added twice.
				if (commentList.getFooterViewsCount() == 0)
					commentList.addFooterView(footerView);
			} else {
				commentList.removeFooterView(footerView);
			}
		}
		// Undoes the hiding done in showLoadingFooter; after the header has been removed this has
		// no visible effect.
		noCommentHeaderView.setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		// Cleared last, so onScroll can start the next page only after this page is shown.
		loadingMore = false;
	}

	/**
	 * Runs before each background load. Setting loadingMore stops the repeated scroll callbacks
	 * from starting duplicate loads, and the spinner footer appears only when there are rows to
	 * put it under.
	 */
	final void showLoadingFooter() {
		noCommentHeaderView.setVisibility(View.INVISIBLE);
		loadingMore = true;
		if (commentAdapter.getCount() > 0) {
			if (commentList.getFooterViewsCount() == 0)
				commentList.addFooterView(footerView);
			footerView.findViewById(R.id.progress)
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does the fetch synchronously and swallows any exception, returning null; showComments treats
	 * null like an empty page, so a failure stops further paging.
	 */
	final List<RenrenComment> fetchComments() {
		List<RenrenComment> componentList = null;
		try {
			componentList = RenrenBusiness.getInstance()
					.getStautsOrPhotosComment(false, pictureId, ownerId,
							new ErrorMsgHolder());
		} catch (Exception e) {
		}
		return componentList;
	}

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		// Precondition: the Intent carries a "feed" Status and a numeric "content_retween_count"
		// string. Both are used without checks, and parseLong throws on null or non-numeric text.
		Intent intent = getIntent();
		status = (Status) intent.getSerializableExtra("feed");
		pictureId = intent.getStringExtra(StatusTabView.EXTRA_CONTENT_ID);
		ownerId = intent.getStringExtra(StatusTabView.EXTRA_OWNER_ID);
		title = status.title;
		createdAt = status.created_at;
		feedType = status.feed_type;
		sourceId = status.source_id + "";
		sourceName = "";
		sourceTag = "";
		headUrl2 = intent.getStringExtra("headurl");
		userId2 = intent.getStringExtra("uid");
		userName2 = intent.getStringExtra("name");
		commentCount = Long.parseLong(intent
				.getStringExtra("content_retween_count"));
		// The layout must be set before any findViewById call below, including those inside
		// showNewSnsDialog.
		setContentView(R.layout.renren_detail_view);
		loadingDialog = new LoadingDialog(this);
		((TextView) findViewById(R.id.type_title))
				.setText(R.string.pic_retween);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.input_text).setOnClickListener(this);
		ImageView getUser_headView = (ImageView) findViewById(R.id.icon);
		TextView getUserName_View = (TextView) findViewById(R.id.name);
		CommunityHelper
				.getInstance()
				.getImageLoader()
				.displayImage(
						headUrl2,
						getUser_headView,
						getResources().getDrawable(
								R.drawable.icon_photo_mi),
						getResources().getDrawable(
								R.drawable.icon_photo_mi));
		getUserName_View.setText(userName2);
		showNewSnsDialog();
		// Called only after showNewSnsDialog has looked up the layout and set its refresh
		// listener.
		pullToRefreshLayout.startRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 1, the one used by the input_text button, is handled; a true "check"
		// extra means a comment was posted.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (intent != null
						&& intent.getBooleanExtra("check", false)) {
					commentAdded = true;
					commentHeadurl = intent.getStringExtra("headurl");
					commentName = intent.getStringExtra("name");
					commentContent = intent.getStringExtra("content");
					commentTime = intent.getStringExtra("time");
					commentUid = intent.getLongExtra("uid", 0);
					// Builds the comment from the returned extras instead of refetching, so it
					// appears at once.
					RenrenComment component = new RenrenComment();
					component.setHeadurl(intent.getStringExtra("headurl"));
					component.setName(intent.getStringExtra("name"));
					component.setText(intent.getStringExtra("content"));
					component.setTime(intent.getStringExtra("time"));
					component.setUid(intent.getLongExtra("uid", 0));
					// Removes the placeholder when the first comment goes into an empty list, in
					// the same way as showComments.
					if (commentAdapter.getCount() == 0)
						commentList.removeHeaderView(noCommentHeaderView);
					commentAdapter.addComment(component);
					commentCount++;
					commentCountView.setText(commentCount + "条评论");
				}
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			if (commentAdded) {
				Intent out = new Intent();
				out.putExtra("content", commentContent);
				out.putExtra("time", commentTime);
				out.putExtra("headurl", commentHeadurl);
				out.putExtra("name", commentName);
				out.putExtra("uid", commentUid);
				out.putExtra("check", true);
				// Only the fields of the most recently added comment are returned, even after
				// several additions.
				setResult(RESULT_OK, out);
			}
			finish();
			break;
		case R.id.input_text:
			Intent intent = new Intent(RenrenPicDetailActivity.this, RenrenCommentActivity.class);
			intent.putExtra("feed", status);
			intent.putExtra("uid", userId2);
			intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, pictureId);
			intent.putExtra(StatusTabView.EXTRA_OWNER_ID, ownerId);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button in onClick, so the hardware key and the on-screen button return
		// the same result.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
			if (commentAdded) {
				Intent out = new Intent();
				out.putExtra("content", commentContent);
				out.putExtra("time", commentTime);
				out.putExtra("headurl", commentHeadurl);
				out.putExtra("name", commentName);
				out.putExtra("uid", commentUid);
				out.putExtra("check", true);
				setResult(RESULT_OK, out);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int total_ItemCount) {
		// Counts only comment rows. Example: 12 items with 2 headers and 1 footer gives 9.
		int local_ItemCount = (total_ItemCount
				- commentList.getHeaderViewsCount() - commentList
				.getFooterViewsCount());
		// Loads when the last visible row is within two of the end. Example: total 12, first 5, 8
		// visible gives 5+8+2=15>12, so a load starts if none is running and more pages remain.
		if ((local_ItemCount > 0)
				&& (firstVisibleItem + visibleItemCount + 2 > total_ItemCount)
				&& (!loadingMore) && (hasMore)) {
			showLoadingFooter();
			CommunityHelper.runInBackground(new CommentLoadRunnable(RenrenPicDetailActivity.this));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
