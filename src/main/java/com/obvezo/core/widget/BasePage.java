package com.obvezo.core.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import so.putao.community.CommunityHelper;

/**
 * Base for a page that builds and owns one content view inside a host Activity.
 */
abstract public class BasePage {
	/**
	 * Handler() binds to the Looper of the thread that loads this class, so that thread must have
	 * one, normally the main thread.
	 */
	protected static final Handler mainHandler = new Handler();
	private Activity activity;
	private LayoutInflater inflater;
	protected View contentView;

	public BasePage(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// Runs inside this constructor, before subclass field initializers, so overrides must not
		// rely on subclass fields.
		View contentView = createContentView();
		if (contentView == null) {
			throw new NullPointerException(
					"getParent() must return a non-null View.");
		}
		
		// Any layout params from createContentView are replaced with MATCH_PARENT in both
		// directions.
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.contentView = contentView;
		// Also runs before subclass field initializers.
		init();
	}

	protected View createContentView() {
		return new RelativeLayout(getActivity());
	}
	
    public View findView(int id) {
    	return this.contentView.findViewById(id);
	}
	
    // hook for activity results
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	public final View getContentView() {
		return this.contentView;
	}
	
	public View inflate2(int layout) {
		// A null root means the layout root's own layout_ attributes are not applied.
		return this.inflater.inflate(layout, null);
	}
	
    /**
     * Called by the host when this page is hidden.
     */
    public void clearCache(){
    	// Clears the cache held by the CommunityHelper singleton, not just this page's.
    	CommunityHelper.getInstance().getCacheManager().clear();
    }
    
    /**
     * Called by the host each time this page is shown, and when the host activity resumes.
     */
    public void onResume() {
    }
    
    /**
     * Called by the host when the host activity is destroyed.
     */
	public void onDestroy() {
	}
	
	protected void init() {
	}
	
	public Activity getActivity() {
		return activity;
	}
}
