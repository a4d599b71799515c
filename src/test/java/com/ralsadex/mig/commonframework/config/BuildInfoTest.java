package com.ralsadex.mig.commonframework.config;

import com.ralsadex.mig.commonframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Properties;

import static org.junit.Assert.assertEquals;

/**
 * Every flag BuildInfo answers is the one written in the shipped settings file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BuildInfoTest {

    private static Properties shipped() throws Exception {
        Properties properties = new Properties();
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(BuildInfo.SETTINGS_FILE);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    private static boolean flag(Properties p, String key) {
        return Boolean.parseBoolean(p.getProperty(key, "false").trim());
    }

    @Test
    public void flagsComeFromTheSettingsFile() throws Exception {
        Properties p = shipped();
        assertEquals(flag(p, "debug"), BuildInfo.isDebug());
        assertEquals(flag(p, "analytics"), BuildInfo.isAnalyticsEnabled());
        assertEquals(flag(p, "tracking"), BuildInfo.isTrackingEnabled());
        assertEquals(flag(p, "theme.skin"), BuildInfo.useThemeSkin());
        assertEquals(flag(p, "submit.info"), BuildInfo.isSubmitInfoEnabled());
        assertEquals(flag(p, "skip.guide"), BuildInfo.shouldSkipGuide());
        assertEquals(flag(p, "official"), BuildInfo.isOfficialBuild());
        assertEquals(flag(p, "rating"), BuildInfo.supportsRating());
        assertEquals(flag(p, "channel.restricted"), BuildInfo.isRestrictedChannel());
        assertEquals(p.getProperty("channel.name").trim(), BuildInfo.getChannel());
        assertEquals(p.getProperty("channel.id").trim(), BuildInfo.getChannelId());
        assertEquals("default".equals(p.getProperty("channel.type").trim()), BuildInfo.isDefaultChannel());
        assertEquals("store".equals(p.getProperty("update.source").trim()), BuildInfo.usesStoreUpdate());
        String url = p.getProperty("server.base.url").trim();
        assertEquals(url.endsWith("/") ? url : url + "/", BuildInfo.getServerBaseUrl());
    }
}
