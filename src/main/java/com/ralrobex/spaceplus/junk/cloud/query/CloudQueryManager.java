package com.ralrobex.spaceplus.junk.cloud.query;

import android.os.Environment;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.util.md5.Md5Input;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import space.cloud.query.PkgQueryData;
import space.cloud.query.QueryItem;
import space.cloud.query.QueryItemList;
import space.cloud.util.digest.Md5Digest;

/**
 * The leftover rules of the cloud: for a package, the storage paths it leaves behind. Answers are
 * asked from the app's server by the MD5 of the package name and kept for a day; the rules that
 * ship with the app answer for the packages the server does not.
 */
public class CloudQueryManager {
    private static final String TAG = CloudQueryManager.class.getSimpleName();
    private static final CloudQueryManager instance = new CloudQueryManager();

    private final PackageQuerier packageQuerier = new PackageQuerier();

    public static CloudQueryManager getInstance() {
        return instance;
    }

    public PackageQuerier getPackageQuerier() {
        return packageQuerier;
    }

    interface ResidualApi {
        @GET("junk/residual")
        Call<QueryItemList> query(@Query("pkg") String packageMd5);
    }

    /**
     * Queries one package at a time.
     */
    public static class PackageQuerier extends BaseService {
        private static final long KEEP_MS = TimeUnit.DAYS.toMillis(1);
        private static final int MAX_KEPT = 200;
        private static final String SHIPPED_RULES = "residual_rules.json";
        private Map<String, QueryItemList> shippedRules;

        private final Map<String, Object[]> answers = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
                return size() > MAX_KEPT;
            }
        };

        /**
         * The leftover items of the package, each marked matched when its path exists on the
         * shared storage. Never null: without an answer the list has status 0 and no item.
         *
         * @param keptOnly  answer only from what was kept, without asking the server
         * @param timeoutMs longest wait for the server
         */
        public PkgQueryData query(String packageName, boolean keptOnly, long timeoutMs) {
            PkgQueryData data = new PkgQueryData();
            QueryItemList list = kept(packageName);
            if (list == null && !keptOnly) {
                list = ask(packageName, timeoutMs);
                if (list != null) {
                    synchronized (answers) {
                        answers.put(packageName, new Object[]{list, System.currentTimeMillis()});
                    }
                }
            }
            if (list == null) {
                list = shipped(packageName);
            }
            if (list == null) {
                list = new QueryItemList();
            }
            if (list.items != null) {
                File root = Environment.getExternalStorageDirectory();
                for (QueryItem item : list.items) {
                    item.matched = item.path != null && new File(root, item.path).exists();
                }
            }
            data.resultList = list;
            return data;
        }

        /**
         * The leftover rules that ship with the app (assets/residual_rules.json: package name to
         * the server's answer), for packages the server has not answered; null when none.
         */
        private QueryItemList shipped(String packageName) {
            synchronized (answers) {
                if (shippedRules == null) {
                    shippedRules = new HashMap<String, QueryItemList>();
                    Reader reader = null;
                    try {
                        reader = new InputStreamReader(SpaceApplication.getInstance().getAssets().open(SHIPPED_RULES), "UTF-8");
                        Map<String, QueryItemList> rules = new Gson().fromJson(reader,
                                new TypeToken<Map<String, QueryItemList>>() {
                                }.getType());
                        if (rules != null) {
                            shippedRules.putAll(rules);
                        }
                    } catch (Exception e) {
                        NLog.e(TAG, "shipped leftover rules unreadable: %s", e.toString());
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                // nothing left to read
                            }
                        }
                    }
                }
                return shippedRules.get(packageName);
            }
        }

        private QueryItemList kept(String packageName) {
            synchronized (answers) {
                Object[] entry = answers.get(packageName);
                if (entry == null || System.currentTimeMillis() - (Long) entry[1] > KEEP_MS) {
                    return null;
                }
                return (QueryItemList) entry[0];
            }
        }

        private QueryItemList ask(String packageName, long timeoutMs) {
            String base = getBaseUrl();
            if (base == null) {
                return null;
            }
            try {
                HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), base);
                builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BASIC);
                Call<QueryItemList> call = builder.build().create(ResidualApi.class).query(md5Hex(packageName));
                call.timeout().timeout(timeoutMs, TimeUnit.MILLISECONDS);
                Response<QueryItemList> response = call.execute();
                return response.isSuccessful() ? response.body() : null;
            } catch (Exception e) {
                NLog.e(TAG, "leftover query of %s failed: %s", packageName, e.getMessage());
                return null;
            }
        }

        private static String md5Hex(String packageName) {
            byte[] digest = Md5Digest.compute(Md5Input.format(packageName));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
    }
}
