/*
 * onCreate fixes the order: baseUrl from the first PrivacyPolicyPage URL, then the subclass URL,
 * then view lookup, WebView creation and the first load. The two web clients write back into the
 * package-visible views and the loading flag, while the retry button and the back key are handled
 * here. onDestroy takes the WebView apart before the superclass runs.
 */
package com.ralrobex.spaceplus.setting.privacy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.setting.privacy.policy.PrivacyPolicyPage;
import com.ralrobex.spaceplus.util.DeviceUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.WebViewUtils;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;

/**
 * Shows one page in a WebView created at runtime, with loading and error overlays. Subclasses
 * supply the URL through getUrl and extra setup through configureWebView.
 */
public abstract class WebViewActivity extends BaseActivity implements View.OnClickListener {

    protected WebView webView;
    protected String url;

    public String baseUrl;

    protected abstract void configureWebView(WebView webView);

    protected abstract String getUrl();

    LinearLayout errorLayout;
    private Button retryButton;
    FrameLayout loadingLayout;
    ProgressBar progressBar;
    TextView errorText;
    private FrameLayout webContainer;
    private String sessionId;

    /**
     * True until ProgressChromeClient reports 100; loadUrl sets it again for a retry.
     */
    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);

        sessionId = DeviceUtils.getSessionId();

        // Must run before getUrl, which builds the page URL from baseUrl.
        try {
            // If create or getUrls throws, including on an empty array, baseUrl stays null, and
            // ActivityWebViewClient then blocks every request.
            baseUrl = PrivacyPolicyPage.create().getUrls()[0];
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }

        url = getUrl();

        // findViews must precede initWebView, which adds the WebView to webContainer.
        findViews();

        initWebView();
        loadContent();
    }

    private void findViews() {
        retryButton = (Button) findViewById(R.id.gd);
        retryButton.setOnClickListener(this);
        loadingLayout = (FrameLayout) findViewById(R.id.gb);
        progressBar = (ProgressBar) findViewById(R.id.gc);
        errorLayout = (LinearLayout) findViewById(R.id.pt);
        errorText = (TextView) findViewById(R.id.pu);
        webContainer = (FrameLayout) findViewById(R.id.ps);
    }

    /**
     * Back always closes the activity; it does not step back through the WebView's history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ok = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            ok = true;
        } else {
            ok = super.onKeyDown(keyCode, event);
        }
        return ok;
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Returns true for every item, so only the home button has an effect and other menu items are
     * consumed without action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finishActivity();
        }
        return true;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // Created with the application context and placed in webContainer at full size rather than
        // declared in the layout.
        webView = new WebView(getApplicationContext());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, layoutParams);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);

        // SDK 35 has no application cache (setAppCache*); the WebView's HTTP cache keeps the page.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        // The web client limits loads to baseUrl and the chrome client drives the progress views;
        // configureWebView runs last so a subclass can change these settings.
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        configureWebView(webView);
    }

    private void loadContent() {

        NLog.i("WebViewActivity", "loadContent url %s", url);

        // getUrl runs again here, so a subclass whose URL depends on state gets the current one;
        // PrivacyActivity recomputes the same localized URL.
        url = getUrl();

        if (webView != null) {

            // Without a network, the error overlay with R.string.ky is shown instead of loading,
            // and the retry button is the way to try again.
            if (NetworkHelper.sharedHelper().isNetworkAvailable() == false) {

                loadingLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(ResourceUtil.getString(R.string.ky));
            } else {
                webView.loadUrl(url);
            }

        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent and stopped before destroy, and all of this
        // happens before super.onDestroy.
        if (webView != null) {
            WebViewUtils.release(webView);
            webView.setWebChromeClient(null);
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }

            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gd:
                // Retries the URL from the last getUrl call.
                loadUrl(url);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the error overlay and shows the WebView again, undoing what loadContent or
     * onReceivedError hid; the loading overlay is not reshown.
     */
    protected void loadUrl(String url) {
        loading = true;
        errorLayout.setVisibility(View.GONE);
        if (webView != null) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            webView.invalidate();
        }
    }

}
