/*
 * Prepares process-wide state at startup: it initializes the core, records the screen width,
 * configures CommunityHelper and starts loading the contact store. It then presets the static
 * floating-window parameters that the call receivers use to add, move and remove the caller
 * overlay. On low memory it clears the helper's memory cache.
 */
package so.putao.community;

import android.app.ActivityManager;
import android.app.Application;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import so.putao.community.core.AppInitializer;

public class BaseApplication extends Application {
    static public WindowManager windowManager;
    static public WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    static public View floatView;
    private static BaseApplication instance;
    /**
     * windowShowing is set after the overlay is added and cleared after it is removed;
     * isSmallWindow tells the hang-up code which layout to record.
     */
    public static boolean windowShowing = false;
    public static boolean isSmallWindow = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    private int screenWidth;
    public int getScreenWidth() {
        return screenWidth;
    }
    public void setScreenWidth( int screenWidth ) {
        this.screenWidth = screenWidth;
    }

    private WindowManager.LayoutParams backupParams = new WindowManager.LayoutParams();
    public WindowManager.LayoutParams getBackupParams() {
        return backupParams;
    }

    @Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(this);

        windowManager = (WindowManager)getSystemService( WINDOW_SERVICE );
        setScreenWidth( windowManager.getDefaultDisplay().getWidth() );
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int memoryClass = manager.getMemoryClass();

        CommunityHelper.setSyncType(Math.round(windowManager.getDefaultDisplay().getWidth() * windowManager.getDefaultDisplay().getHeight() * 4 * 2));
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true" );

		// Assigned only after the steps above, so getInstance returns null to any caller reached
		// during them.
		instance = this;
		
		CommunityHelper mCommuHelper = new CommunityHelper(this);
		// Starts loading the phone book in the background, with the session and the database.
		CommunityHelper.getContactStore();

		// 为windowManager的全局标准参数做相关设置
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 悬浮窗口
		// Not focusable keeps key input with the app underneath, and not touch modal lets touches
		// outside the overlay pass to the windows behind it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
         windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
         windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y plain offsets from the screen corner, which is what the
        // receivers save and restore.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
	}

    @Override
    public void onLowMemory() {
        com.d.a.a.a( getApplicationContext(), "PutaoonLowMemory" );
        CommunityHelper.getInstance().clearMemoryCache();
    }
}
