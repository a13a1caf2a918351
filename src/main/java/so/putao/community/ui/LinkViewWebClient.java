/*
 * Keeps link navigation inside the WebView, closes the activity's loading dialog once a page
 * finishes, and cancels any load that reports an SSL error.
 */
package so.putao.community.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView客户端 - 处理页面加载和SSL证书
 */
class LinkViewWebClient extends WebViewClient {
    final LinkViewActivity activity;

    LinkViewWebClient(LinkViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The dialog is dismissed only while it is showing; any exception from the check or
            // the dismiss is swallowed, so super.onPageFinished still runs.
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Ignore dialog dismiss errors
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不加载页面
        handler.cancel();
    }
}
