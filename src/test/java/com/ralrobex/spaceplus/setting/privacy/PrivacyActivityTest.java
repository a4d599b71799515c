package com.ralrobex.spaceplus.setting.privacy;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.setting.SettingTestSupport;
import com.ralrobex.spaceplus.start.AppStart;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy policy page, opened from the about screen's terms link. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    static PrivacyActivity open() throws Exception {
        Activity home = SettingTestSupport.home();
        Activity about = SettingTestSupport.open(home, home.getString(R.string.js));
        about.findViewById(R.id.d2).performClick();
        Activity privacy = AppStart.follow(about, 1);
        assertTrue(privacy.getClass().getName(), privacy instanceof PrivacyActivity);
        return (PrivacyActivity) privacy;
    }

    @Test
    public void loadsThePolicyPageFromTheServerAndRetriesAfterAnError() throws Exception {
        PrivacyActivity privacy = open();
        WebView web = privacy.webView;
        String page = BuildInfo.getServerBaseUrl() + "policyen.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // pages of other addresses are answered empty
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, page));
        assertNotNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "https://ads.example/x.js"));

        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, privacy.progressBar.getProgress());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", page);
        assertEquals(View.VISIBLE, privacy.errorLayout.getVisibility());
        assertEquals("The page could not be loaded.", privacy.errorText.getText().toString());
        assertEquals(View.GONE, web.getVisibility());

        web.loadUrl("about:blank");
        privacy.findViewById(R.id.gd).performClick();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, privacy.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, privacy.loadingLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseGetsTheChinesePolicy() throws Exception {
        assertEquals(BuildInfo.getServerBaseUrl() + "policycn.html", shadowOf(open().webView).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkShowsTheErrorInsteadOfLoading() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrivacyActivity privacy = open();
        assertNull(shadowOf(privacy.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, privacy.errorLayout.getVisibility());
        assertEquals("No network connection. Connect to a network and tap Retry.",
                ((TextView) privacy.findViewById(R.id.pu)).getText().toString());
    }
}
