package com.ralrobex.spaceplus.base.db.process.description;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What an app is, in its own words: the description it declares, read off the main thread and
 * kept for later queries. Answers come on the main thread.
 */
public class AppDescriptionManager {
    private static final AppDescriptionManager instance = new AppDescriptionManager();

    private final Map<String, String> descriptions = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppDescriptionManager getInstance() {
        return instance;
    }

    public void queryDescription(final String packageName, final AppDescriptionCallback callback) {
        CommonInfo.execute(new Runnable() {
            @Override
            public void run() {
                String description = descriptions.get(packageName);
                if (description == null) {
                    description = load(packageName);
                    descriptions.put(packageName, description);
                }
                final String answer = description;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDescriptionLoaded(packageName, answer);
                    }
                });
            }
        });
    }

    static String load(String packageName) {
        try {
            PackageManager pm = SpaceApplication.getInstance().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence text = info.loadDescription(pm);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
