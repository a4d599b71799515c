/*
 * Privacy policy page: supplies a language-specific URL under the inherited baseUrl and adds no
 * WebView configuration.
 */
package com.ralrobex.spaceplus.setting.privacy;

import android.webkit.WebView;

import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.ConfigReader;

/**
 * 隐私政策
 */
public class PrivacyActivity extends WebViewActivity {
    private static final String TAG = PrivacyActivity.class.getSimpleName();

    @Override
    protected String getUrl() {
        url = getLocalizedUrl();
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(R.string.m1);
    }

    /**
     * Chooses policycn.html when ConfigReader reports "zh" and policyen.html for any other
     * language; if that lookup throws, the empty string is returned. Called through getUrl, which
     * WebViewActivity invokes after setting baseUrl.
     */
    public String getLocalizedUrl() {
        String url = "";
        try {
            String lang = ConfigReader.getLanguage(context);
            if ("zh".equals(lang)) {
                url = baseUrl + "policycn.html";
            } else {
                url = baseUrl + "policyen.html";
            }
            NLog.i(TAG, " privacy url %s", url);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        return url;
    }

    @Override
    protected void configureWebView(WebView webView) {
    }

}
