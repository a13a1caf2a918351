/*
 * Shows one picture, given by the "bmiddle_pic" extra, full screen. Touches on the image go to
 * ImageZoomTouchListener, and a click on the image or its surrounding layout closes the page.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;

public class ShowHeadImageActivity extends MainActivity  implements View.OnClickListener{

	private String imageUrl;
	/**
	 * 图片View
	 */
	ImageView imageView;
	float downX;
	float downY;
	boolean moved = false;
	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		imageUrl = getIntent().getStringExtra("bmiddle_pic");
		setContentView(R.layout.show_headimge_view);

		imageView = (ImageView) findViewById(R.id.image);
        // The touch listener sees events before the click handling. A click on the image only
        // fires if ImageZoomTouchListener does not consume the touch.
        imageView.setOnTouchListener(new ImageZoomTouchListener(this));
        imageView.setOnClickListener(this);
        findViewById(R.id.image_layout).setOnClickListener(this);
        CommunityHelper.getInstance().getImageLoader().displayImage(imageUrl, imageView,getResources().getDrawable(R.drawable.icon_photo),getResources().getDrawable(R.drawable.icon_photo));
	}
	/**
	 * Euclidean distance between two points, computed in float and square-rooted as double. For
	 * example, (0,0) and (3,4) give sqrt(9+16) = 5.0.
	 */
	final double  distance(float x0,float y0,float x1,float y1){
		double len = Math.sqrt((x1 - x0 ) * (x1 - x0) +  (y1 - y0) * (y1 - y0) );
		return len;
	}

	@Override
	public void onClick(View v) {
		finish();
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
