/*
 * Shows one social feed item, passed in as a serialized Status under "feed", with its author
 * header, a body laid out by feed type, and a paged comment list below it. onInitialized fills the
 * shared headerView through a feed-type builder, adds it and a "no comment" placeholder as list
 * headers, sets the adapter and starts the first load. onScroll starts later pages in the
 * background, and appendComments merges each batch and updates page and hasMore. The loading flag,
 * set in beginLoading and cleared in appendComments, stops scroll events from starting overlapping
 * loads. A comment written on the comment screen (request code 1) is added locally and reported to
 * the caller on back.
 */
package so.putao.community.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.sns.datamodel.RenrenFeedAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.adapter.RenrenCommentAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.CornerImageViewCircle;
import so.putao.community.widget.LoadingDialog;

/**
 * The activity is its own click and scroll listener, so the back button, input box, author header
 * and list scrolling all arrive at onClick and onScroll.
 */
public class RenrenDetailActivity extends MainActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Inflated once in onInitialized; every build*View method fills this same view and returns it,
     * so feedView and headerView are one object.
     */
    private View headerView;
    /**
     * Rows are feedView, then noCommentView until it is removed, then one row per adapter comment.
     */
    ListView listView;

    private String title;
    private String createdAt;
    /**
     * Copy of status.feed_type, read only to choose the icon beside the time text.
     */
    private int feedType1;
    /**
     * String form of status.source_id, for example 123 becomes "123"; most comment queries in
     * fetchComments take it.
     */
    private String sourceId;
    TextView commentCount;
    private ImageView forwardButton;
    private ImageView commentButton;

    private String sourceLabel;
    private String sourceSubtitle;
    /**
     * Must be non-null after onInitialized, because every builder and fetchComments read it
     * without a check.
     */
    Status status;

    private View feedView;

    private String headUrl;
    private String userName;
    /**
     * Set only when the author's SNS row leads to a saved contact; when it stays null the name
     * line is hidden.
     */
    private NativeContact contact;
    RenrenCommentAdapter commentAdapter;
    /**
     * The "uid" string extra, used for the contact lookup in onInitialized and as the user
     * argument of the comment queries.
     */
    String uid;
    /** 下一次加载的评论页码 */
    int page = 1;
    /**
     * True from beginLoading until appendComments finishes a batch; while it is set, onScroll
     * starts no new page.
     */
    private boolean loading;
    /**
     * Becomes false once a batch is empty, null or shorter than 10, which ends scroll paging.
     */
    boolean hasMore = true;
    /**
     * Placeholder header that stays in the list only while the adapter has no rows.
     */
    View noCommentView;
    List<RenrenComment> comments;
    /**
     * Set when the comment screen reports a new comment; fields 71 to 75 keep that comment's data
     * so back and onKeyDown can return it to the caller.
     */
    boolean commentAdded = false;
    long commentUid;
    String replyTime;
    String replyName;
    String replyHeadUrl;
    String commentContent;
    /**
     * Starts from the feed's own comment count and grows by one for each comment added here.
     */
    long commentTotal;

    /**
     * extraKey and extraValue are passed through unchanged to the comment screen.
     */
    private String extraKey;
    private String extraValue;

    LoadingDialog loadingDialog;

    /**
     * Needs a Status under "feed", because status.title dereferences it without a check. The
     * method then builds the list, resolves the author's contact name, starts the first comment
     * load and wires the buttons.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.renren_detail_view);
        loadingDialog = new LoadingDialog(this);
        headerView = inflateLayout(R.layout.renren_detail_header);
        forwardButton = (ImageView) headerView.findViewById(R.id.wallForwardBtn);
        commentButton = (ImageView) headerView.findViewById(R.id.wallCommentBtn);
        commentCount = (TextView) headerView.findViewById(R.id.comment_count);
        // commentTotal is still 0 at this point, since it is only set below, so the counter shows
        // "0" until appendComments or onActivityResult writes it again.
        commentCount.setText("" + commentTotal);

        Intent intent = getIntent();
        status = (Status) intent.getSerializableExtra("feed");

        extraKey = intent.getStringExtra(StatusTabView.EXTRA_CONTENT_ID);
        extraValue = intent.getStringExtra(StatusTabView.EXTRA_OWNER_ID);
        title = status.title;
        createdAt = status.created_at;
        feedType1 = status.feed_type;
        sourceId = status.source_id + "";
        sourceLabel = "";
        sourceSubtitle = "";

        headUrl = intent.getStringExtra("headurl");
        uid = intent.getStringExtra("uid");
        userName = intent.getStringExtra("name");

        // A feed whose comments object is null counts as having 0 comments.
        commentTotal = status.comments != null ? status.comments.getCount() : 0;
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.input_text).setOnClickListener(this);
        findViewById(R.id.headerLayout).setOnClickListener(this);

        CornerImageViewCircle headIMG = (CornerImageViewCircle) findViewById(R.id.icon);
        TextView nameTextView = (TextView) findViewById(R.id.name);
        TextView snsNameTextView = (TextView) findViewById(R.id.sns_name);
        headIMG.setOnClickListener(this);
        snsNameTextView.setText("@" + userName);
        CommunityHelper.getInstance().getImageLoader().displayImage(headUrl, headIMG,
                getResources().getDrawable(R.drawable.icon_photo_mi), getResources().getDrawable(R.drawable.icon_photo_mi));
        long sId = 0;
        String key = "";
        // Looks up the author's SNS row with the constant 1 as the second argument and reads
        // column 14 as a long id. When there is no row, sId stays 0 and the mobile lookup is
        // skipped.
        Cursor cursor = CommunityHelper.getDatabaseHelper().getSnsDao().querySnsProjection(uid, 1);
        if (cursor.moveToFirst()) {
            sId = cursor.getLong(14);
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
        if (sId != 0) {
            key = CommunityHelper.getDatabaseHelper().getMobileDao().getMobileSummary(sId);
        }
        contact = (NativeContact) CommunityHelper.getContactStore().getContactMap().get(key);
        if (contact != null) {
            nameTextView.setText(contact.name);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
        // Creates listView, noCommentView and commentAdapter, which appendComments and
        // beginLoading use, so it has to run before any comment load starts.
        showNewSnsDialog();
        loadComments();
        forwardButton.setOnClickListener(new RenrenRetweetClickListener(this));

        // One listener instance serves both the counter text and the comment button.
        RenrenCommentClickListener listener = new RenrenCommentClickListener(this);
        commentCount.setOnClickListener(listener);
        commentButton.setOnClickListener(listener);
    }

    /**
     * Both headers are added before setAdapter, because older Android versions reject
     * addHeaderView once an adapter is set.
     */
    private void showNewSnsDialog() {
        feedView = buildFeedView();
        noCommentView = inflateLayout(R.layout.renren_nocomment_header);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(new RenrenCommentItemClickListener(this));
        // feedView goes first so it sits above the placeholder; getHeaderViewsCount is 2 until
        // noCommentView is removed.
        listView.addHeaderView(feedView);
        listView.addHeaderView(noCommentView);
        listView.setCacheColorHint(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setHeaderDividersEnabled(false);
        listView.setOnScrollListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setFastScrollEnabled(true);
        commentAdapter = new RenrenCommentAdapter(RenrenDetailActivity.this);
        listView.setAdapter(commentAdapter);
    }

    /**
     * Example: on page 1 a batch of 10 replaces the adapter's rows, page becomes 2 and hasMore
     * stays true. A later batch of 4 is appended, page becomes 3 and hasMore becomes false. A null
     * or empty batch only clears hasMore and leaves page as it is.
     */
    void appendComments(List<RenrenComment> comments) {
        int count = comments != null ? comments.size() : 0;
        if (count == 0) {
            hasMore = false;
        } else {
            if (page == 1) {
                commentAdapter.setComments(comments);
            } else {
                commentAdapter.addComments(comments);
            }
            page += 1;
            if (count < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
        // Once there is any row, the placeholder is dropped and the counter is refreshed. A second
        // removeHeaderView for a view already removed finds nothing to remove.
        if (commentAdapter.getCount() > 0) {
            listView.removeHeaderView(noCommentView);
            commentCount.setText(commentTotal + "");
        }
        // Undoes the INVISIBLE set in beginLoading; if the placeholder is still a header because
        // no rows exist, it now shows the empty state.
        noCommentView.setVisibility(View.VISIBLE);
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The first test needs at least one comment row, so an empty list never pages and the
        // first page comes from loadComments. Example: with 2 headers and 10 comments, the total
        // is 12. With firstVisibleItem 5 and 6 visible items, 5 + 6 + 2 = 13 > 12, so the next
        // page starts.
        if ((totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0)
                && (firstVisibleItem + visibleItemCount + 2 > totalItemCount)
                && !loading) {
            if (hasMore) {
                // loading is set before the background work starts, so scroll events that fire
                // during the fetch see it and start nothing.
                beginLoading();
                CommunityHelper.runInBackground(new RenrenDetailLoadRunnable(this));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private Drawable getFeedIcon(int feedType) {
        Drawable feedIcon = null;
        switch (feedType) {
            case 10:
                feedIcon = getResources().getDrawable(R.drawable.icon_status_32);
                break;
            case 20:
                feedIcon = getResources().getDrawable(R.drawable.icon_daily_32);
                break;
            case 21:
                feedIcon = getResources().getDrawable(R.drawable.icon_daily_32);
                break;
            case 30:
                feedIcon = getResources().getDrawable(R.drawable.icon_photo_32);
                break;
            case 32:
                feedIcon = getResources().getDrawable(R.drawable.icon_photo_32);
                break;
            case 50:
                feedIcon = getResources().getDrawable(R.drawable.icon_share_32);
                break;
            case 51:
                feedIcon = getResources().getDrawable(R.drawable.icon_share_32);
                break;
        }
        // unknown feed types have no icon
        if (feedIcon != null) {
            feedIcon.setBounds(0, 0, 32, 32);
        }
        return feedIcon;
    }

    /**
     * Starts the first page through a task object; all later pages are started from onScroll.
     */
    private void loadComments() {
        RenrenDetailLoadTask task = new RenrenDetailLoadTask(this);
        task.execute();
    }

    /**
     * 准备加载新的评论
     */
    final void beginLoading() {
        // The placeholder is hidden during a fetch so "no comment" does not flash while data is on
        // its way.
        noCommentView.setVisibility(View.INVISIBLE);
        loading = true;
    }

    /**
     * 从网络获取评论
     */
    final List<RenrenComment> fetchComments() {
        // Chooses the query by feed type. Type 10 and type 30 use the same call with the flag true
        // and false; type 30 takes status.getContentId() and status.getOwnerId(uid). Type 20 and
        // unknown types use the blog query. Types 21, 32, 50 and 51 use the share query. Each call
        // gets a new ErrorMsgHolder that is never read afterwards. Any exception yields null,
        // which appendComments treats like an empty batch.
        List<RenrenComment> comments = null;

        try {
            switch (status.feed_type) {
                case 10:
                    comments = RenrenBusiness.getInstance()
                            .getStautsOrPhotosComment(true, sourceId, uid, new ErrorMsgHolder());
                    break;
                case 20:
                    comments = RenrenBusiness.getInstance()
                            .getBlogComment(sourceId, uid, new ErrorMsgHolder());
                    break;
                case 21:
                    comments = RenrenBusiness.getInstance()
                            .getShareComments(sourceId, uid, new ErrorMsgHolder());
                    break;
                case 30:
                    comments = RenrenBusiness.getInstance()
                            .getStautsOrPhotosComment(false, status.getContentId(), status.getOwnerId(uid), new ErrorMsgHolder());
                    break;
                case 32:
                    comments = RenrenBusiness.getInstance()
                            .getShareComments(sourceId, uid, new ErrorMsgHolder());
                    break;
                case 50:
                    comments = RenrenBusiness.getInstance()
                            .getShareComments(sourceId, uid, new ErrorMsgHolder());
                    break;
                case 51:
                    comments = RenrenBusiness.getInstance()
                            .getShareComments(sourceId, uid, new ErrorMsgHolder());
                    break;
                default:
                    comments = RenrenBusiness.getInstance()
                            .getBlogComment(sourceId, uid, new ErrorMsgHolder());
                    break;
            }
        } catch (Exception e) {
            comments = null;
        }
        return comments;
    }

    /**
     * Type 10 and unknown types get the status layout, 20 blog, 21 daily, 30 and 32 photo, and 50
     * and 51 share. Every branch returns the same headerView.
     */
    private View buildFeedView() {
        View feedView;
        switch (status.feed_type) {
            case 10:
                feedView = buildStatusView();
                break;
            case 20:
                feedView = buildBlogView();
                break;
            case 21:
                feedView = buildDailyView();
                break;
            case 30:
                feedView = buildPhotoView();
                break;
            case 32:
                feedView = buildPhotoView();
                break;
            case 50:
                feedView = buildShareView();
                break;
            case 51:
                feedView = buildShareView();
                break;
            default:
                feedView = buildStatusView();
                break;
        }
        return feedView;
    }

    @SuppressWarnings("deprecation")
    private View buildBlogView() {
        TextView titleView = (TextView) headerView
                .findViewById(R.id.content_title);

        TextView contentView = (TextView) headerView
                .findViewById(R.id.content_content);
        TextView picTime = (TextView) headerView.findViewById(R.id.pic_time);
        View imgLayout = headerView.findViewById(R.id.image_layout);
        ImageView image1 = (ImageView) headerView.findViewById(R.id.image1);
        ImageView image2 = (ImageView) headerView.findViewById(R.id.image2);

        titleView.setText(status.title);
        BlogDetailLoader loader = new BlogDetailLoader(this, contentView);
        CommunityHelper.runInBackground(loader);

        // A created_at that does not match the pattern, or is null, makes parse throw; the catch
        // then shows the raw string as it is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            picTime.setText(Status.getTime(format.parse(status.created_at)
                    .getTime()));
        } catch (Exception e) {
            picTime.setText(status.created_at);
        }
        List<RenrenFeedAttachment> mediaInfoList = status.attachment;
        if (mediaInfoList != null && mediaInfoList.size() > 0) {
            String mediaType = mediaInfoList.get(0).getMedia_type();
            if ("photo".equals(mediaType)) {
                imgLayout.setVisibility(View.VISIBLE);
                CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                        .get(0).getSrc(), image1, getResources().getDrawable(R.drawable.icon_photo_mi),
                        getResources().getDrawable(R.drawable.icon_photo_mi));
                // With one attachment the second image goes INVISIBLE, which keeps its space in
                // the row, whereas a missing photo hides the whole image_layout with GONE.
                if (mediaInfoList.size() < 2) {
                    image2.setVisibility(View.INVISIBLE);
                } else {
                    image2.setVisibility(View.VISIBLE);
                    CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                            .get(1).getSrc(), image2, getResources().getDrawable(R.drawable.icon_photo_mi),
                            getResources().getDrawable(R.drawable.icon_photo_mi));
                }
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        } else {
            imgLayout.setVisibility(View.GONE);
        }
        picTime.setCompoundDrawables(getFeedIcon(feedType1), null, null, null);
        return headerView;
    }

    @SuppressWarnings("deprecation")
    private View buildDailyView() {
        TextView titleView = (TextView) headerView
                .findViewById(R.id.content_title);

        TextView contentView = (TextView) headerView
                .findViewById(R.id.content_content);
        TextView picTime = (TextView) headerView.findViewById(R.id.pic_time);
        View imgLayout = headerView.findViewById(R.id.image_layout);
        ImageView image1 = (ImageView) headerView.findViewById(R.id.image1);
        ImageView image2 = (ImageView) headerView.findViewById(R.id.image2);

        titleView.setText(status.title);
        PicBlogDetailLoader loader = new PicBlogDetailLoader(this, contentView);
        CommunityHelper.runInBackground(loader);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            picTime.setText(Status.getTime(format.parse(status.created_at)
                    .getTime()));
        } catch (Exception e) {
            picTime.setText(status.created_at);
        }
        List<RenrenFeedAttachment> mediaInfoList = status.attachment;
        if (mediaInfoList != null && mediaInfoList.size() > 0) {
            String mediaType = mediaInfoList.get(0).getMedia_type();
            if ("photo".equals(mediaType)) {
                imgLayout.setVisibility(View.VISIBLE);
                CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                        .get(0).getSrc(), image1, getResources().getDrawable(R.drawable.icon_photo_mi),
                        getResources().getDrawable(R.drawable.icon_photo_mi));
                if (mediaInfoList.size() < 2) {
                    image2.setVisibility(View.INVISIBLE);
                } else {
                    image2.setVisibility(View.VISIBLE);
                    CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                            .get(1).getSrc(), image2, getResources().getDrawable(R.drawable.icon_photo_mi),
                            getResources().getDrawable(R.drawable.icon_photo_mi));
                }
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        } else {
            imgLayout.setVisibility(View.GONE);
        }
        picTime.setCompoundDrawables(getFeedIcon(feedType1), null, null, null);
        return headerView;
    }

    @SuppressWarnings("deprecation")
    private View buildPhotoView() {
        TextView titleView = (TextView) headerView
                .findViewById(R.id.content_title);

        TextView contentView = (TextView) headerView
                .findViewById(R.id.content_content);
        contentView.setVisibility(View.GONE);
        TextView picTime = (TextView) headerView.findViewById(R.id.pic_time);
        View imgLayout = headerView.findViewById(R.id.image_layout);
        ImageView image1 = (ImageView) headerView.findViewById(R.id.image1);
        ImageView image2 = (ImageView) headerView.findViewById(R.id.image2);

        titleView.setText(status.title);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            picTime.setText(Status.getTime(format.parse(status.created_at)
                    .getTime()));
        } catch (Exception e) {
            picTime.setText(status.created_at);
        }
        List<RenrenFeedAttachment> mediaInfoList = status.attachment;
        if (mediaInfoList != null && mediaInfoList.size() > 0) {
            String mediaType = mediaInfoList.get(0).getMedia_type();
            if ("photo".equals(mediaType)) {
                imgLayout.setVisibility(View.VISIBLE);
                CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                        .get(0).getSrc(), image1, getResources().getDrawable(R.drawable.icon_photo_mi),
                        getResources().getDrawable(R.drawable.icon_photo_mi));

                // Only the image that is actually shown gets a click listener; a hidden second
                // image gets none.
                image1.setOnClickListener(new OpenPicDetailListener(this));
                if (mediaInfoList.size() < 2) {
                    image2.setVisibility(View.INVISIBLE);
                } else {
                    image2.setVisibility(View.VISIBLE);
                    CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                            .get(1).getSrc(), image2, getResources().getDrawable(R.drawable.icon_photo_mi),
                            getResources().getDrawable(R.drawable.icon_photo_mi));
                    image2.setOnClickListener(
                            new RenrenPicClickListener(this));
                }
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        } else {
            imgLayout.setVisibility(View.GONE);
        }

        picTime.setCompoundDrawables(getFeedIcon(feedType1), null, null, null);
        return headerView;
    }

    @SuppressWarnings("deprecation")
    private View buildShareView() {
        TextView titleView = (TextView) headerView
                .findViewById(R.id.content_title);

        TextView contentView = (TextView) headerView
                .findViewById(R.id.content_content);
        TextView picTime = (TextView) headerView.findViewById(R.id.pic_time);
        View imgLayout = headerView.findViewById(R.id.image_layout);
        ImageView image1 = (ImageView) headerView.findViewById(R.id.image1);
        ImageView image2 = (ImageView) headerView.findViewById(R.id.image2);

        titleView.setText(status.title);
        contentView.setText(status.text);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            picTime.setText(Status.getTime(format.parse(status.created_at)
                    .getTime()));
        } catch (Exception e) {
            picTime.setText(status.created_at);
        }
        List<RenrenFeedAttachment> mediaInfoList = status.attachment;
        // Example: a list holding one attachment with an empty src hides image_layout entirely,
        // even though the list is not empty.
        if (mediaInfoList != null && mediaInfoList.size() > 0
                && !TextUtils.isEmpty(mediaInfoList.get(0).getSrc())) {
            imgLayout.setVisibility(View.VISIBLE);
            CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                    .get(0).getSrc(), image1, getResources().getDrawable(R.drawable.icon_photo_mi),
                    getResources().getDrawable(R.drawable.icon_photo_mi));
            // Both image listeners get the whole attachment list, not just the matching item.
            image1.setOnClickListener(
                    new RenrenAttachmentClickListener(this, mediaInfoList));
            if (mediaInfoList.size() < 2
                    || TextUtils.isEmpty(mediaInfoList.get(1).getSrc())) {
                image2.setVisibility(View.INVISIBLE);
            } else {
                image2.setVisibility(View.VISIBLE);
                CommunityHelper.getInstance().getImageLoader().displayImage(mediaInfoList
                        .get(1).getSrc(), image2, getResources().getDrawable(R.drawable.icon_photo_mi),
                        getResources().getDrawable(R.drawable.icon_photo_mi));
                image2.setOnClickListener(
                        new RenrenSecondPicClickListener(this, mediaInfoList));
            }
        } else {
            imgLayout.setVisibility(View.GONE);
        }
        picTime.setCompoundDrawables(getFeedIcon(feedType1), null, null, null);
        return headerView;
    }

    @SuppressWarnings("deprecation")
    private View buildStatusView() {
        TextView contentView = (TextView) headerView
                .findViewById(R.id.content_content);
        headerView.findViewById(R.id.content_title).setVisibility(View.GONE);
        headerView.findViewById(R.id.image_layout).setVisibility(View.GONE);
        TextView picTime = (TextView) headerView.findViewById(R.id.pic_time);
        contentView.setText(status.title);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            picTime.setText(Status.getTime(format.parse(status.created_at)
                    .getTime()));
        } catch (Exception e) {
            picTime.setText(status.created_at);
        }
        picTime.setCompoundDrawables(getFeedIcon(feedType1), null, null, null);

        return headerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        if (data.getBooleanExtra("check", false)) {
                            commentAdded = true;
                            replyHeadUrl = data.getStringExtra("headurl");
                            replyName = data.getStringExtra("name");
                            commentContent = data.getStringExtra("content");
                            replyTime = data.getStringExtra("time");
                            commentUid = data.getLongExtra("uid", 0);
                            RenrenComment newComment = new RenrenComment();
                            newComment.setHeadurl(data.getStringExtra("headurl"));
                            newComment.setName(data.getStringExtra("name"));
                            newComment.setText(data.getStringExtra("content"));
                            newComment.setTime(data.getStringExtra("time"));
                            newComment.setUid(data.getLongExtra("uid", 0));
                            // The placeholder has to go only when the list was empty; otherwise
                            // appendComments has already removed it.
                            if (commentAdapter.getCount() == 0) {
                                listView.removeHeaderView(noCommentView);
                            }
                            commentAdapter.addComment(newComment);
                            // Example: a counter showing 3 becomes 4 after one returned comment.
                            commentTotal += 1;
                            commentCount.setText(commentTotal + "");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                if (commentAdded) {
                    Intent intent = new Intent();
                    intent.putExtra("content", commentContent);
                    intent.putExtra("time", replyTime);
                    intent.putExtra("headurl", replyHeadUrl);
                    intent.putExtra("name", replyName);
                    intent.putExtra("uid", commentUid);
                    intent.putExtra("check", true);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            }
            case R.id.input_text: {
                // Starts the comment screen with request code 1, the code that onActivityResult
                // handles.
                Intent intent = new Intent(this, RenrenCommentActivity.class);
                intent.putExtra("feed", status);
                intent.putExtra("uid", uid);
                intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, extraKey);
                intent.putExtra(StatusTabView.EXTRA_OWNER_ID, extraValue);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.headerLayout: {
                String key = "";
                CommunityHelper.getPreferences();
                // Tapping your own header opens SelfActivity. Otherwise the author is looked up
                // through the SNS row (column 14), then the mobile summary, then the contact map.
                // Each of the three branches finishes this activity.
                if (UserSession.isSelf(status.user.id, status.sns_id)) {
                    Intent intent = new Intent(RenrenDetailActivity.this, SelfActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    long sId = 0;
                    Cursor cursor = CommunityHelper.getDatabaseHelper().getSnsDao().querySnsProjection(status.user.id, status.sns_id);
                    if (cursor.moveToFirst()) {
                        sId = cursor.getLong(14);
                    }
                    cursor.close();
                    if (sId != 0) {
                        key = CommunityHelper.getDatabaseHelper().getMobileDao().getMobileSummary(sId);
                    }
                    NativeContact contact = (NativeContact) CommunityHelper.getContactStore().getContactMap().get(key);
                    if (contact != null) {
                        // A matched contact opens the card screen with source 1.
                        Intent intent = new Intent(RenrenDetailActivity.this, CardActivity.class);
                        intent.putExtra("contact", contact);
                        intent.putExtra("source", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        // With no saved contact, a minimal contact is built from the feed's author
                        // fields and marked with is_attention 1.
                        contact = new NativeContact();
                        contact.is_attention = 1;
                        contact.s_id = status.user.id;
                        contact.sns_id = status.sns_id;
                        contact.sns_name = status.name;
                        contact.name = status.name;
                        contact.avatar_img_url = status.user.avatar_large;


                        // sns_list holds a one-element RelationInfo list serialized to JSON by
                        // Gson, using the Type that RelationListLoader provides.
                        RelationInfo info = new RelationInfo(contact.sns_id, contact.s_id, contact.sns_name, 0, contact.avatar_img_url, 0L);
                        List<RelationInfo> relationInfoList = new ArrayList<RelationInfo>();
                        relationInfoList.add(info);
                        contact.sns_list = new Gson().toJson(relationInfoList, new RelationListLoader(RenrenDetailActivity.this).getType());
                        Intent intent = new Intent(RenrenDetailActivity.this, WeiboDetailNoProfileActivity.class);
                        intent.putExtra("contact", contact);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 reacts only to the first back event and not to key repeats while back is
        // held. It returns the same result as the back button, and the event is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (commentAdded) {
                Intent intent = new Intent();
                intent.putExtra("content", commentContent);
                intent.putExtra("time", replyTime);
                intent.putExtra("headurl", replyHeadUrl);
                intent.putExtra("name", replyName);
                intent.putExtra("uid", commentUid);
                intent.putExtra("check", true);
                setResult(RESULT_OK, intent);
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
}
