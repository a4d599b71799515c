package com.ralrobex.spaceplus.junk.setup;

import android.content.Context;

import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;
import com.ralrobex.spaceplus.util.LocaleUtils;

import java.util.List;

import space.junk.request.ScanRequest;

/**
 * Prepares the junk scan once the app starts: the scan request (the language of the rule texts and
 * the storage roots the rules are matched under).
 */
public class JunkInitializer {
    private static volatile ScanRequest request;
    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        request = buildRequest(appContext);
    }

    /**
     * The prepared request; built now when init has not run.
     */
    public static synchronized ScanRequest getRequest() {
        if (request == null && appContext != null) {
            request = buildRequest(appContext);
        }
        return request;
    }

    private static ScanRequest buildRequest(Context context) {
        ScanRequest scanRequest = new ScanRequest();
        scanRequest.language = LocaleUtils.getLanguage(context);
        List<String> roots = new JunkPathConfig().getRootPaths();
        scanRequest.storagePaths = roots.toArray(new String[roots.size()]);
        return scanRequest;
    }
}
