package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;

import java.util.Locale;

import space.junk.request.ScanRequest;

/**
 * What one scan's tasks share: the app's scan request (language, storage roots), whether system
 * apps are skipped and whether root may be used.
 */
public class ScanParams {
    private ScanRequest request;
    private boolean skipSystem;
    private boolean allowRoot;

    public ScanParams(ScanParams defaults) {
        if (defaults != null) {
            request = defaults.request;
            skipSystem = defaults.skipSystem;
            allowRoot = defaults.allowRoot;
        }
    }

    public void setRequest(ScanRequest request) {
        this.request = request;
    }

    public void setSkipSystem(boolean skipSystem) {
        this.skipSystem = skipSystem;
    }

    public void setAllowRoot(boolean allowRoot) {
        this.allowRoot = allowRoot;
    }

    public boolean isSkipSystem() {
        return skipSystem;
    }

    public boolean isAllowRoot() {
        return allowRoot;
    }

    public String getLanguage() {
        return request != null && request.language != null ? request.language : Locale.getDefault().getLanguage();
    }

    public String[] getStoragePaths() {
        if (request != null && request.storagePaths != null) {
            return request.storagePaths;
        }
        java.util.List<String> roots = new JunkPathConfig().getRootPaths();
        return roots.toArray(new String[roots.size()]);
    }
}
