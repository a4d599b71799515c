/*
 * Keeps the WebView limited to pages under the activity's baseUrl and drives the activity's
 * loading, progress and error views from page events. It reaches the activity only through a
 * WeakReference, so it does not keep the activity reachable, and the callbacks that touch the
 * activity skip their work once the reference is cleared.
 */
package com.ralrobex.spaceplus.setting.privacy;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.lang.ref.WeakReference;

/***
 * a webview client
 *
 */

class ActivityWebViewClient extends WebViewClient {
    WeakReference<WebViewActivity> activityRef;

    public ActivityWebViewClient(WebViewActivity activity) {
        this.activityRef = new WeakReference<WebViewActivity>(activity);
    }

    /**
     * Returning null lets the WebView fetch the request itself, and only URLs that start with
     * baseUrl get that. Any other URL, or any URL when baseUrl is empty or null, receives an empty
     * response with no MIME type, encoding or body, so it loads nothing. Example: with baseUrl B,
     * a request for B + "policyen.html" passes, while a script from another host is blocked.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (activityRef.get() == null) {
            return null;
        }

        WebViewActivity activity = activityRef.get();

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(activity.baseUrl) && url.startsWith(activity.baseUrl)) {
            NLog.i("WebViewActivity", "正常返回该网页 url = %s ", url);
            return null;
        }
        NLog.i("WebViewActivity", "过滤掉其他网页 url = %s ", url);
        WebResourceResponse response = new WebResourceResponse(null, null, null);

        return response;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activityRef.get() != null) {
            activityRef.get().progressBar.setVisibility(View.VISIBLE);
        }
        ///加载开始
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
//        加载完成
        if (activityRef.get() != null) {
            activityRef.get().loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (activityRef.get() == null) {
            return;
        }
        WebViewActivity activity = activityRef.get();

        NLog.i("TAG", "onReceivedError %s", failingUrl);
        // The error overlay replaces the page: the WebView is hidden and the loading layout
        // cleared, and the activity's retry button reloads.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorText.setText(ResourceUtil.getString(R.string.l0));

        if (activity.webView != null) {
            activity.webView.setVisibility(View.GONE);
        }
        activity.loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (error != null) {
            NLog.i("WebViewActivity", "onReceivedSslError:::::" + error.getUrl());
        }
        if (handler != null) {
            // 证书校验失败时中止加载
            handler.cancel();
        }
    }
}
