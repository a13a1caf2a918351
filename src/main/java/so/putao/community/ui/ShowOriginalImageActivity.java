/*
 * Shows the original-size picture from the "original_pic" extra, with ImageTouchListener handling
 * touches, and lets the user close the page or save the picture. Saving picks a random file name
 * under the helper's save path and hands the File to SaveImageTask2. The LoadingDialog is prepared
 * with the saving message at start-up.
 */
package so.putao.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;

public class ShowOriginalImageActivity extends MainActivity  implements View.OnClickListener{

	private String originalPic;
	/**
	 * 图片View
	 */
	ImageView imageView;
	/**
	 * 手机分辨率宽
	 */
	float screenWidth;
	/**
	 * 手机分辨率高
	 */
	float screenHeight;
	WindowManager windowManager;
	/**
	 * 保存进度对话框
	 */
	LoadingDialog loadingDialog;
	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		originalPic = getIntent().getStringExtra("original_pic");
		setContentView(R.layout.show_original_imge_view);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size is read once at start-up from the default display and kept as floats.
		screenWidth = (float) windowManager.getDefaultDisplay().getWidth();
		screenHeight = (float) windowManager.getDefaultDisplay().getHeight();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.saving));
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.image);
        imageView.setOnTouchListener(new ImageTouchListener(this));
        CommunityHelper.getInstance().getImageLoader().displayImage(originalPic, imageView, getResources().getDrawable(R.drawable.icon_photo), getResources().getDrawable(R.drawable.icon_photo));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.save:
			// A null save path means there is nowhere to save, so only a long toast is shown.
			String path = CommunityHelper.getInstance().getSavePath();
			if(path ==null){
				Toast.makeText(getApplicationContext(), R.string.sdcard_not_enable, Toast.LENGTH_LONG).show();
			}else{
				// The name is a random int, which can be negative. For example, a draw of -42
				// yields path + "/-42.png". If that file already exists, a toast is shown and no
				// task is started.
				File file = new File(path+"/"+new Random().nextInt()+".png");
				if(file.exists()){
					Toast.makeText(this, R.string.save_img_exist, Toast.LENGTH_LONG).show();
				}else{
					SaveImageTask2 task = new SaveImageTask2(this);
					task.execute(file);
				}
			}
			break;
		default:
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
