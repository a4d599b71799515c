/*
 * Turns WebView progress reports into the activity's loading state: below 100 it sets loading and
 * shows the progress bar at that value, and at 100 it clears loading and hides the loading layout.
 * Unlike ActivityWebViewClient, it holds the activity strongly.
 */
package com.ralrobex.spaceplus.setting.privacy;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralsadex.framework.log.NLog;

/**
 * web client
 *
 */

class ProgressChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            ((WebViewActivity) activity).loading = false;
            activity.loadingLayout.setVisibility(View.GONE);
            NLog.i("WebViewActivity", " newProgress end");

        } else {
            ((WebViewActivity) activity).loading = true;

            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
            NLog.i("WebViewActivity", " newProgress loading");
        }
        super.onProgressChanged(view, newProgress);
    }
}
