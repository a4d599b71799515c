/*
 * A singleton supplies up to two recommendation display beans for a finished clean. refresh runs
 * RecommendRefreshTask in the background when the network is available. That task updates
 * cachedList and saves the list as a set of JSON strings under "clean_recommend_network" in
 * RecommendPrefs. getDisplayBeans takes the cached list, or the saved set when there is no cache,
 * and passes it through RecommendBuilder or FilteredRecommendBuilder depending on the clean type.
 * It then maps the function numbers to display beans.
 */
package com.ralrobex.spaceplus.setting.recommend;

import android.content.SharedPreferences;

import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.setting.recommend.builder.FilteredRecommendBuilder;
import com.ralrobex.spaceplus.setting.recommend.builder.RecommendBuilder;
import com.ralrobex.spaceplus.setting.recommend.bean.DisplayFactory;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendInfoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecommendManager {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile RecommendManager instance;
    final static String TAG = BoostActivity.TAG2;
    /**
     * The refresh task holds this lock around saveRecommendList. No other code here takes it.
     */
    final Object lock = new Object();
    private Runnable refreshTask = new RecommendRefreshTask(this);
    /**
     * The background task writes this field without the lock. A null value makes getRecommendList
     * fall back to the saved preferences.
     */
    ArrayList<RecommendInfoBean> cachedList = null;

    private RecommendManager() {
    }

    public static RecommendManager getInstance() {
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null) {
                    instance = new RecommendManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        if (NetworkHelper.sharedHelper().isNetworkAvailable()) {
            CommonInfo.runInBackground(refreshTask);
        }
    }

    private ArrayList<RecommendInfoBean> loadBoostRecommends() {
        RecommendBuilder rb = new RecommendBuilder(getRecommendList());
        return rb.getRecommendations();
    }

    private ArrayList<RecommendInfoBean> loadJunkRecommends() {
        FilteredRecommendBuilder rb = new FilteredRecommendBuilder(getRecommendList());
        return rb.getRecommendations();
    }

    /**
     * "10002" selects the filtered junk builder and "10001" selects the boost builder. Any other
     * type is logged and returns an empty list.
     */
    public ArrayList<RecommendDisplayBean> getDisplayBeans(String cleanType) {
        ArrayList<RecommendDisplayBean> temp = new ArrayList<RecommendDisplayBean>(2);
        if("10002".equals(cleanType)) {
            temp = toDisplayBeans(loadJunkRecommends());
        } else if("10001".equals(cleanType)) {
            temp = toDisplayBeans(loadBoostRecommends());
        } else {
            NLog.e(TAG, "error cleanType");
        }

        return temp;
    }

    /**
     * @return list of future page to display
     */
    private ArrayList<RecommendInfoBean> getRecommendList() {
        // Returns null when there is no cache and nothing has been saved, and that null is passed
        // straight into the builders.
        return cachedList != null ? cachedList :
                toInfoList(RecommendPrefs.getInstance().getPreferences()
                    .getStringSet("clean_recommend_network", null));

    }

    final void saveRecommendList(ArrayList<RecommendInfoBean> list) {
        final SharedPreferences.Editor editor = RecommendPrefs.getInstance().getPreferences().edit();
        editor.putStringSet("clean_recommend_network", toStringSet(list));
        editor.apply();
    }

    /**
     * Only the first two entries are examined, and unknown function numbers are logged and
     * skipped. For example, the list [10003, 99, 10001] yields only the app-manager bean, because
     * index 2 is never reached.
     */
    private ArrayList<RecommendDisplayBean> toDisplayBeans(ArrayList<RecommendInfoBean> list) {
        ArrayList<RecommendDisplayBean> temp = new ArrayList<RecommendDisplayBean>(2);
        for (int i = 0; i < list.size(); i++) {
            if (i >= 2) break;
            final RecommendInfoBean b = list.get(i);
            if ("10001".equals(b.functionNumber)) {
                temp.add(DisplayFactory.BoostDisplayBean());
            } else if ("10003".equals(b.functionNumber)) {
                temp.add(DisplayFactory.AppmgrDisplayBean());
            } else if ("10002".equals(b.functionNumber)) {
                temp.add(DisplayFactory.JunkDisplayBean());
            } else {
                NLog.e(TAG, "display Recommand bean error");
            }
        }
        return temp;
    }

    /**
     * Each bean is serialized to JSON inside a HashSet, so identical entries collapse and the list
     * order is not kept. After a reload, toInfoList may therefore return the entries in a
     * different order than they were fetched.
     */
    public static Set<String> toStringSet(ArrayList<RecommendInfoBean> list) {
        if (list == null) return null;

        Set<String> set = new HashSet<String>(3);
        Gson gson = new GsonBuilder().create();
        for (RecommendInfoBean bean : list) {
            String json = gson.toJson(bean);
            set.add(json);
        }
        return set;
    }

    public static ArrayList<RecommendInfoBean> toInfoList(Set<String> set) {
        if (set == null) return null;

        ArrayList<RecommendInfoBean> list = new ArrayList<RecommendInfoBean>(3);
        Gson gson = new GsonBuilder().create();
        for (String json : set) {
            RecommendInfoBean bean = gson.fromJson(json, RecommendInfoBean.class);
            list.add(bean);
        }
        return list;
    }
}
