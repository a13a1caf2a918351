/*
 * Shows a page in a WebView with the title and url taken from the intent extras "title" and "url",
 * with JavaScript and zoom on and caching off. A loading dialog is shown before the load,
 * LinkViewWebClient receives page events, and the back view goes to LinkViewCloseListener.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;

public class LinkViewActivity extends Activity {
	private WebView webView;
	private String url = "";
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkview);
		((TextView) findViewById(R.id.link_title)).setText(getIntent()
				.getStringExtra("title"));
		// getStringExtra returns null when the extra is absent, replacing the empty default before
		// loadUrl.
		url = getIntent().getStringExtra("url");

		webView = (WebView) findViewById(R.id.webviewid);
		
		// loading开始
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("载入中...");
		loadingDialog.show();
		
		// loading结束

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		this.findViewById(R.id.back).setOnClickListener(new LinkViewCloseListener(this));

		webView.setWebViewClient(new LinkViewWebClient(this));

		webView.loadUrl(url);

	}
}
