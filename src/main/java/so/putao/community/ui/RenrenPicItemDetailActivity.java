/*
 * Full-screen viewer for the photo attachments of a Renren feed item, with buttons to save the
 * current image, comment on it, or open its comment list. onCreate reads the feed Status and the
 * ids from the Intent, stores the screen size in static fields, wires up the gallery and buttons,
 * shows a loading dialog and passes PhotoLoadRunnable to CommunityHelper.runInBackground. Both
 * child screens are started with request code 11111. A positive result raises retweetCount and the
 * selected photo's comment count, and the last comment's fields are returned to the caller on
 * close.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.sns.datamodel.RenrenFeedAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.LoadingDialog;
import so.putao.community.widget.RenrenImageGallery;

public class RenrenPicItemDetailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Static and written from the default display in onCreate, so any reader sees the values of
	 * the most recently created instance.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Indexed by gallery position; the input_text and result handlers look photos up through
	 * getSelectedItemPosition.
	 */
	public List<PhotoItem> pictureItems;
	RenrenImageGallery gallery;
	String userId;
	PhotoPagerAdapter pictureAdapter;
	int galleryIndex;
	TextView descView;
	TextView itemTagView;
	TextView viewCountView;
	TextView retweetCountView;
	boolean commentAdded = false;
	LoadingDialog loadingDialog;
	String commentHeadurl;
	String commentName;
	String commentTime;
	String commentContent;
	long ownerUid;
	long commentUid;
	/**
	 * Incremented once per posted comment and sent as the "content_retween_count" string when the
	 * comment list is opened.
	 */
	long retweetCount;
	String headUrl;
	String pictureId;
	String ownerId;
	String userName;
	Status status;
	private List<RenrenFeedAttachment> attachments;
	LoadingDialog savingDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		// Shared by the comment-input and comment-list launches, so a "check" result from either
		// one goes through this branch.
		case 11111:
			if (resultCode == RESULT_OK && intent != null) {
				if (intent.getBooleanExtra("check", false)) {
					commentAdded = true;
					commentHeadurl = intent.getStringExtra("headurl");
					commentName = intent.getStringExtra("name");
					commentContent = intent.getStringExtra("content");
					commentTime = intent.getStringExtra("time");
					commentUid = intent.getLongExtra("uid", 0);
					retweetCount++;
					retweetCountView.setText(" " + retweetCount);
					// A selection of -1 or any other bad index throws here; the exception is
					// ignored, so only the counter text changes.
					try {
						int galleryIndex = gallery.getSelectedItemPosition();
						pictureItems.get(galleryIndex).photo.setComment_count(retweetCount);
					} catch (Exception e) {
					}

				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.save: {
			String pathStr = CommunityHelper.getInstance().getSavePath();
			if (pathStr == null) {
				Toast.makeText(getApplicationContext(),
						R.string.sdcard_not_enable, Toast.LENGTH_LONG).show();
			} else {
				// The file name is a random int, e.g. "<path>/-12345.png"; if that file already
				// exists the save stops with a toast and is not retried.
				File saveImage = new File(pathStr + "/"
						+ new Random().nextInt() + ".png");
				if (saveImage.exists()) {
					Toast.makeText(this, R.string.save_img_exist,
							Toast.LENGTH_LONG).show();
				} else {
					File[] params = { saveImage };
					// The target file is passed to SaveImageTask as its single parameter.
					new SaveImageTask(this).execute(params);
				}
			}
			break;
		}
		case R.id.input_text:
			Intent intent = new Intent(RenrenPicItemDetailActivity.this,
					RenrenCommentActivity.class);
			intent.putExtra("uid", userId);
			intent.putExtra("feed", status);
			int index = gallery.getSelectedItemPosition();
			// Starts the comment screen only for a valid selection; with nothing selected the
			// button does nothing.
			if (!(index < 0 || index >= pictureItems.size())) {
				intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, pictureItems.get(index).photo
						.getPid()
						+ "");
				intent.putExtra(StatusTabView.EXTRA_OWNER_ID, pictureItems.get(index).photo.getUid()
						+ "");
				this.startActivityForResult(intent, 11111);
			}
			break;
		case R.id.close:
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
			break;
		// Opens the comment list using the feed-level ids and passes the count as a string, which
		// RenrenPicDetailActivity reads with Long.parseLong.
		case R.id.retween_count:
			intent = new Intent(RenrenPicItemDetailActivity.this,
					RenrenPicDetailActivity.class);
			intent.putExtra("feed", status);
			intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, pictureId);
			intent.putExtra(StatusTabView.EXTRA_OWNER_ID, ownerId);
			intent.putExtra("headurl", headUrl);
			intent.putExtra("uid", userId);
			intent.putExtra("name", userName);
			intent.putExtra("content_retween_count", retweetCount + "");
			this.startActivityForResult(intent, 11111);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog = new LoadingDialog(RenrenPicItemDetailActivity.this);
		setContentView(R.layout.show_renren_imge_view);
		retweetCountView = (TextView) findViewById(R.id.retween_count);
		viewCountView = (TextView) findViewById(R.id.view_count);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		Intent intent = getIntent();
		status = (Status) intent.getSerializableExtra("feed");
		userId = intent.getStringExtra("uid");
		pictureId = intent.getStringExtra(StatusTabView.EXTRA_CONTENT_ID);
		ownerId = intent.getStringExtra(StatusTabView.EXTRA_OWNER_ID);

		headUrl = intent.getStringExtra("headurl");
		userName = intent.getStringExtra("name");

		// status must be non-null here; the attachment list is taken from it.
		attachments = status.attachment;
		pictureItems = new ArrayList<PhotoItem>();
		descView = (TextView) findViewById(R.id.desc);
		itemTagView = (TextView) findViewById(R.id.item_tag);
		savingDialog = new LoadingDialog(RenrenPicItemDetailActivity.this);
		savingDialog.setMessage(getString(R.string.saving));
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.input_text).setOnClickListener(this);
		findViewById(R.id.retween_count).setOnClickListener(this);
		gallery = (RenrenImageGallery) findViewById(R.id.img_gallery);
		gallery.setActivity(this);
		gallery.setOnItemSelectedListener(new PhotoSelectionListener(RenrenPicItemDetailActivity.this));
		// Any exception from showing the dialog is ignored, so loading still starts.
		try {
			loadingDialog.show();
		} catch (Exception e) {
		}
		CommunityHelper.runInBackground(new PhotoLoadRunnable(RenrenPicItemDetailActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a non-repeated key code 4 the activity finishes, and a result is set first only if a
		// comment was added.
		if ((keyCode == 4) && (event.getRepeatCount() == 0))
			if (commentAdded) {
				Intent out = new Intent();
				out.putExtra("content", commentContent);
				out.putExtra("time", commentTime);
				out.putExtra("headurl", commentHeadurl);
				out.putExtra("name", commentName);
				out.putExtra("uid", commentUid);
				out.putExtra("check", true);
				setResult(RESULT_OK, out);
				finish();
			} else {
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
