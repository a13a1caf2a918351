/*
 * Shows a full-screen dialog whose WebView loads the provider's authorization page, then turns the
 * redirect result into a call on the provider's listener: a token on success, a cancel for
 * access_denied, and otherwise a coded error. It can also build timestamped request parameters and
 * exchange an authorization code for a token, parsing the reply as a query string. The layout is
 * inflated in the constructor and the WebView is set up in onCreate, so the content view already
 * exists when findViewById runs. The provider must have a listener before any redirect is handled,
 * because the handlers call it without a check.
 */
package com.obvezo.core.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;
import com.obvezo.core.util.Logger;
import com.obvezo.core.util.StringUtil;

/**
 * 授权Dialof
 * 
 * 使用WebView加载用户授权页，审核用户身份
 */
public class AuthDialog extends Dialog {

    AuthProvider provider;

    /**
     * The provider supplies the auth URL, title, client credentials and listener that are used
     * later.
     */
    public AuthDialog(Context context, AuthProvider provider) {
        super(context, R.style.FullscreenDialog);
        this.provider = provider;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog = inflater.inflate(R.layout.bind_dialog_view, null);
        setContentView(dialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

    }

    WebView webView;
    LoadingDialog loadingDialog;
    private static final String TAG = null;
    boolean loaded = false, dismissed;

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.content);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // The client gets this dialog so it can reach the package-level redirect handlers.
        webView.setWebViewClient(new DialogWebViewClient(this));
        final WebSettings s = webView.getSettings();
        // 设置WebView支持JavaScript解析
        s.setJavaScriptEnabled(true);
        // 支持联动缩放
        s.setSupportZoom(true);
        // 禁用插件
        s.setPluginsEnabled(false);
        // The app cache is off and LOAD_NO_CACHE is set, so each opening fetches the authorization
        // page afresh.
        s.setAppCacheEnabled(false);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置默认缩放级别
        s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        s.setLightTouchEnabled(true);
        s.setDomStorageEnabled(true);

        // Form data and passwords typed into the login page are not kept by the WebView.
        s.setSaveFormData(false);
        s.setSavePassword(false);

        // 加载认证服务器的URL
        webView.loadUrl(provider.getAuthUrl());
    }

    /**
     * 解析重定向URL地址，并获取相应的Token和用户数据
     *
     * @param view
     * @param url  相应获取的URL
     */
    void handleRedirectUrl(WebView view, String url) {
        // Parameters come from both the query and the fragment of the redirect URL. Success means
        // both error keys are absent. For example, error=invalid_client with error_code=21324
        // reports CodedException("invalid_client", 21324), and an empty error_code gives the code
        // -1.
        Bundle values = UrlParams.parseUrl(url);
        String error = values.getString("error");
        String error_code = values.getString("error_code");

        if (error == null && error_code == null) {
            provider.getListener().onComplete(new AccessToken(values));
        } else if ("access_denied".equals(error)) {
            provider.getListener().onCancel();
        } else {
            provider.getListener().onError(new CodedException(error,
                    TextUtils.isEmpty(error_code) ? -1 : Integer.parseInt(error_code)));
        }
        Logger.logVerbose(TAG, "解析转向URL成功");
    }

    void handleRedirectParams(WebView view, Map<String, String> values) {
        String error = values.get("error");
        String error_code = values.get("error_code");

        // This makes the same three-way choice as handleRedirectUrl, but for parameters already in
        // a map. Success builds the token from the map form.
        if (error == null && error_code == null) {
            provider.getListener().onComplete(new AccessToken(values));
        } else if ("access_denied".equals(error)) {
            provider.getListener().onCancel();
        } else {
            provider.getListener().onError(new CodedException(error,
                    TextUtils.isEmpty(error_code) ? -1 : Integer.parseInt(error_code)));
        }
        Logger.logVerbose(TAG, "解析转向URL成功");
    }

    static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    /**
     * Returns null unless appKey and accessToken are both non-empty. The timestamp is in whole
     * seconds, so 5999 ms gives 5. The 32-character random nonce makes each parameter set differ
     * between calls.
     */
    public static Map<String, String> buildAuthParams(String appKey, String accessToken) {
        Map<String, String> sendParams = null;
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accessToken)) {
            sendParams = new HashMap<String, String>();
            sendParams.put(UrlKeys.CLIENT_ID, appKey);
            sendParams.put(UrlKeys.ACCESS_TOKEN, accessToken);
            sendParams.put(UrlKeys.RESPONSE_TYPE, UrlKeys.RESPONSE_CODE);
            long timestamp = new Date().getTime() / 1000;
            sendParams.put(UrlKeys.TIMESTAMP, Long.toString(timestamp));
            String nonce = StringUtil.randomAlphanumeric(32);
            sendParams.put(UrlKeys.NONCE, nonce);
            sendParams.put(UrlKeys.SIGNATURE_METHOD, UrlKeys.HMAC_SHA1);
        }
        return sendParams;
    }

    public Map<String, String> requestAccessToken(String accessToken, String code) {
        Map<String, String> result = null;
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(code)) {
            Map<String, String> params = buildAuthParams(provider.clientId, accessToken);
            // The code is added first so that, when the provider has extra parameters, the
            // signature computed from the client secret and their refresh_token covers it too.
            params.put(UrlKeys.CODE, code);

            if (!MapUtils.isEmpty(provider.getExtraParams())) {
                Map<String, String> extraParams = provider.getExtraParams();
                String refresh_token = extraParams.get(UrlKeys.REFRESH_TOKEN);
                String authToken = "https://open.t.qq.com/cgi-bin/access_token";
                String sgin = StringUtil.signRequest(authToken, provider.clientSecret,
                        refresh_token, params, false);
                params.put(UrlKeys.SIGNATURE, sgin);
            }

            try {
                // The parameters go out as a sorted query on a GET through the API client. Empty
                // inputs, an empty body, or a connection or I/O failure all leave the result null.
                StringBuilder sUrlBuilder = new StringBuilder();
                sUrlBuilder.append("https://open.t.qq.com/cgi-bin/access_token");
                String url = UrlUtils.buildSortedQuery(params);
                StringBuilder fullUrlBuilder = !TextUtils.isEmpty(url)
                        ? sUrlBuilder.append("?").append(url) : null;
                String sUrl = fullUrlBuilder.toString();

                String s = CommunityHelper.getApiClient().get(sUrl).execute()
                        .getBody();

                result = TextUtils.isEmpty(s) ? null : UrlUtils.parseQuery(s);
            } catch (ConnectException e) {
            } catch (IOException e) {
            }
        }
        return result;
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismissal is swallowed, so a failing dismissal never reaches
        // the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initWebView runs last because it starts loading the authorization URL right away.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("载入中...");
        ((TextView) findViewById(R.id.title)).setText(provider.getPlatformType());
        findViewById(R.id.back).setOnClickListener(new DismissClickListener(this));
        initWebView();
    }

}
