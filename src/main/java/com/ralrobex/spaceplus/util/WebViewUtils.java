package com.ralrobex.spaceplus.util;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Releases a WebView completely, so it does not keep its activity alive.
 */
public class WebViewUtils {
    public static void release(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
