/*
 * Runs the Renren OAuth authorization-code login inside a WebView and returns the code to the
 * calling activity. onCreate shows a loading dialog, sets up the WebView and loads the authorize
 * page; every navigation stays in this WebView, and the current URL is checked after each page
 * finishes. A URL holding "code=" gives the code, which is stored in Renren.code and returned with
 * RESULT_OK; reaching the success page without one returns -100.
 */
package com.obvezo.core.sns.renren;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;

public class RenrenLoginActivity extends Activity {

    public static final String TAG = "WebViewActivity";
    WebView webview;
    String code;
    String url1 = "";
    LoadingDialog mSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renrenlogin);
        webview = (WebView) findViewById(R.id.webviewid);
        mSpinner = new LoadingDialog(RenrenLoginActivity.this);
        mSpinner.setMessage("载入中...");
        mSpinner.show();

        WebSettings settings = webview.getSettings();
        // JavaScript is on for the login page, and LOAD_NO_CACHE makes each load fetch from the
        // network rather than a cached copy.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Finishing here without setResult leaves the caller with RESULT_CANCELED.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                finish();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Any exception from dismissing the dialog is ignored so the URL check below still
                // runs.
                try {
                    if (mSpinner.isShowing()) {
                        mSpinner.dismiss();
                    }
                } catch (Exception e) {
                }
                url1 = webview.getUrl();
                if (url1 != null) {
                    // the authorization code follows "code=" in the redirect URL
                    if (url1.contains("code=")) {
                        // Everything after the first "code=" up to the end is taken, so a URL
                        // ending "?code=abc&state=1" gives "abc&state=1".
                        code = url1.substring(url1.indexOf("code=") + 5, url1.length());
                        Renren.code = code;
                        if (!"".equals(Renren.code)) {
                            Intent intent = new Intent();
                            intent.putExtra("code", Renren.code);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else if (url1.contains("http://graph.renren.com/oauth/login_success.html")) {
                        // redirected to the success page without a code
                        Intent intent = new Intent();
                        setResult(0 - 100, intent);
                        finish();
                    }
                }
                super.onPageFinished(view, url);
            } 

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every redirect, including the
                // final one that carries the code, inside this WebView where onPageFinished can
                // read it.
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl("https://graph.renren.com/oauth/authorize?client_id=YOUR_RENREN_CLIENT_ID&response_type=code&x_renew=true&display=touch&redirect_uri=http://graph.renren.com/oauth/login_success.html&scope=read_user_blog read_user_feed read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_comment publish_blog publish_feed publish_share status_update photo_upload");
    }
}
