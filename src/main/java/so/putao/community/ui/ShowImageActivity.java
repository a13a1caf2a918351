/*
 * Displays the medium-size picture from "bmiddle_pic" and keeps the "original_pic" URL so the user
 * can open it full size in ShowOriginalImageActivity. Either click target ends this page.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;

public class ShowImageActivity extends MainActivity  implements View.OnClickListener{
	private String bmiddlePic;
	private String originalPic;

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		bmiddlePic = getIntent().getStringExtra("bmiddle_pic");
		originalPic = getIntent().getStringExtra("original_pic");
		setContentView(R.layout.show_imge_view);
		findViewById(R.id.original_img).setOnClickListener(this);
		findViewById(R.id.image_layout).setOnClickListener(this);
		// The same icon_photo drawable is passed for both drawable arguments of displayImage.
		CommunityHelper.getInstance().getImageLoader().displayImage(bmiddlePic,(ImageView) findViewById(R.id.image),getResources().getDrawable(R.drawable.icon_photo),getResources().getDrawable(R.drawable.icon_photo));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts the original-image page with the stored URL and then finishes, so pressing back
		// from there does not return here.
		case R.id.original_img:
			Intent intent = new Intent(this,ShowOriginalImageActivity.class);
			intent.putExtra("original_pic", originalPic);
			startActivity(intent);
			finish();
			break;
		// Clicks on the image layout land here and just close the page.
		default:
			finish();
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

}
