/*
 * Drives an AuthDialog's WebView through an authorization flow, using the provider's redirect URL
 * to decide what each navigation means. A URL that starts with it goes to
 * dialog.handleRedirectUrl. A URL that contains it elsewhere has its token and expiry query
 * parameters passed through dialog.requestAccessToken, gets the client id and secret added as
 * APPKEY and APPSECRET, and goes to dialog.handleRedirectParams. Other URLs seen by
 * shouldOverrideUrlLoading are handed to an external viewer. The callbacks share the dialog's
 * dismissed and loaded flags: dismissed guards the prefix case and loaded guards the contains case
 * in shouldOverrideUrlLoading.
 */
package com.obvezo.core.net;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient
 */
class DialogWebViewClient extends WebViewClient
{
  final AuthDialog dialog;

  DialogWebViewClient(AuthDialog in_authdialog_) {
    this.dialog = in_authdialog_;
  }

  /**
   * Returns true for every URL, so the WebView never loads it itself. A URL starting with the
   * redirect URL also contains it, so for such a URL only the first branch runs and no intent is
   * started.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith(dialog.provider.getRedirectUrl())) {
      if (!dialog.dismissed) {
        dialog.dismissed = true;
        dialog.handleRedirectUrl(view, url);
        dialog.dismiss();
      }
    }else if (url.contains(dialog.provider.getRedirectUrl())&&dialog.loaded==false) {
      HashMap<String,String> map = new HashMap<String, String>();
      map.put(UrlKeys.ACCESS_TOKEN_KEY,UrlUtils.extractUrlParam(url,UrlKeys.ACCESS_TOKEN_KEY));
      map.put(UrlKeys.EXPIRES_IN_KEY,UrlUtils.extractUrlParam(url,UrlKeys.EXPIRES_IN_KEY));
      Map<String,String> msg = dialog.requestAccessToken(map.get(UrlKeys.ACCESS_TOKEN_KEY),map.get(UrlKeys.EXPIRES_IN_KEY));
      // These are added after requestAccessToken returns, so they overwrite any same-named
      // entries, and the returned map must accept put.
      msg.put("APPKEY",dialog.provider.clientId);
      msg.put("APPSECRET",dialog.provider.clientSecret);
      dialog.dismissed = true;
      dialog.handleRedirectParams(view, msg);
      view.stopLoading();
      dialog.dismiss();

      dialog.loaded = true;
    }

    if(!url.contains(dialog.provider.getRedirectUrl())){
      // Launch external activity.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      dialog.getContext().startActivity(intent);

    }

    return true;
  }

  /**
   * Any SSL error cancels the load rather than proceeding.
   */
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    handler.cancel();
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);

    // Inform the listener
    dialog.provider.getListener().onException(new WebError(description, errorCode, failingUrl));

    // Dismiss dialog
    dialog.dismiss();
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    //OK to complete
    if (url.startsWith(dialog.provider.getRedirectUrl())) {
      if (!dialog.dismissed) {
        dialog.dismissed = true;
        dialog.handleRedirectUrl(view, url);
        view.stopLoading();
        dialog.dismiss();
      }
      return;
    } //直接获取 token 核心
    else if (url.contains(dialog.provider.getRedirectUrl())) {
      dialog.loaded=true;

      HashMap<String,String> map = new HashMap<String, String>();
      map.put(UrlKeys.ACCESS_TOKEN_KEY,UrlUtils.extractUrlParam(url, UrlKeys.ACCESS_TOKEN_KEY));
      map.put(UrlKeys.EXPIRES_IN_KEY,UrlUtils.extractUrlParam(url,UrlKeys.EXPIRES_IN_KEY));
      Map<String,String> msg = dialog.requestAccessToken(map.get(UrlKeys.ACCESS_TOKEN_KEY),map.get(UrlKeys.EXPIRES_IN_KEY));
      msg.put("APPKEY", dialog.provider.clientId);
      msg.put("APPSECRET",dialog.provider.clientSecret);
      dialog.dismissed = true;
      dialog.handleRedirectParams(view, msg);
      view.stopLoading();
      dialog.dismiss();
    }

    super.onPageStarted(view, url, favicon);
    dialog.loadingDialog.show();
  }

  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // Any exception from dismissing is swallowed so the WebView still becomes visible.
    try {
      dialog.loadingDialog.dismiss();
    } catch (Exception e) {
    }
    dialog.webView.setVisibility(View.VISIBLE);
  }
}
