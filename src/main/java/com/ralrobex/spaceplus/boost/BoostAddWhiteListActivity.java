/*
 * Screen that lists apps which can be added to the boost whitelist. onCreate shows the loading
 * view, binds the adapter to dataList, and starts a CpuCleanTask that is given a
 * WhiteListScanCallback. updateWhiteList combines the stored whitelist with a scanned process list
 * and posts the result to WhiteListHandler. The static helpers turn a process list into candidate
 * items keyed by package name and order them: running user apps, then running system apps, then
 * the rest. After onWhiteListAdded has run, leaving through closeTopFragment sets result code 2.
 * Page events are reported on close, on add and on stop.
 */
package com.ralrobex.spaceplus.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.boost.adapter.WhiteListAddAdapter;
import com.ralrobex.spaceplus.boost.adapter.WhiteListAddItem;
import com.ralrobex.spaceplus.boost.adapter.WhiteListAddListener;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.junk.view.CustomLoading;
import com.ralrobex.spaceplus.util.ProcessUtils;
import com.ralrobex.spaceplus.util.collection.OrderedStringMap;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

public class BoostAddWhiteListActivity extends BaseActivity implements WhiteListAddListener {

    @ViewId(value = R.id.di)
    ListView listView;
    @ViewId(value = R.id.dk)
    CustomLoading loadingView;
    @ViewId(value = R.id.dl)
    TextView emptyView;

    /**
     * The adapter wraps this same list instance, and onWhiteListAdded checks its size to decide
     * when to show the empty view.
     */
    List<WhiteListAddItem> dataList = new ArrayList<WhiteListAddItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        // The loading view and adapter are set up before the scan starts, so results have a bound
        // list to land in.
        initViews();
        loadProcesses();
        setActionBarTitle(R.string.mm);
    }

    /**
     * Field initializers run during construction, before onCreate, so the adapter exists when
     * initViews attaches it.
     */
    WhiteListAddAdapter adapter = new WhiteListAddAdapter(BoostAddWhiteListActivity.this, dataList);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean closeTopFragment() {
        // The same page ids are used by the add event and the stop timing event.
        PageEvent pageEvent  = new PageEvent("3004", "3005", "1", "2");
        DataReportManager2.getInstance().report(pageEvent);
        // Result code 2 is set only after onWhiteListAdded has run at least once.
        if(hasChanged)
            setResult(2);
        finish();
        return true;
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        // Sent on every stop, with the time the page has been open.
        PageTimeEvent event = new PageTimeEvent("3004", "3005", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(event);
    }

    private void initViews() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.loading();
        listView.setAdapter(adapter);
    }

    private void loadProcesses() {
        CpuCleanParams params = new CpuCleanParams();
        params.requestType = 1;
        CpuCleanTask mLoadProcessesTask = new CpuCleanTask(this, params);
        mLoadProcessesTask.start(new WhiteListScanCallback(this));
    }


    /**
     * Stored whitelist entries come first, followed by each scanned process whose name matches
     * none of them; for example, stored [a, b] and scanned [b, c] give [a, b, c].
     */
    void updateWhiteList(final List<ProcessModel> lst) {
        final ArrayList<ProcessModel> showlst = new ArrayList<>();
        List<ProcessModel> dbWhitelst = ProcessManager.getInstance().getWhiteList();
        if (dbWhitelst != null) {
            NLog.d(TAG, "-->:: dataBase whiteList.size：" + dbWhitelst.size());
            showlst.addAll(dbWhitelst);
            boolean isNew = true;
            for (ProcessModel model : lst) {
                for (ProcessModel whitemodel : dbWhitelst) {
                    if (model.getProcessName().equals(whitemodel.getProcessName())) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    showlst.add(model);
                }
                // Reset so that each scanned model is checked on its own.
                isNew = true;
            }
            showlst.trimToSize();
            // This only empties the list returned by getWhiteList, after its entries have been
            // copied into showlst.
            dbWhitelst.clear();
        } else {
            showlst.addAll(lst);
        }
        // The merged list travels as the message object with what set to 1, and WhiteListHandler
        // receives it on its own thread.
        Message msg = handler.obtainMessage(1, showlst);
        handler.sendMessage(msg);
    }

    private WhiteListHandler handler = new WhiteListHandler(this);
    /**
     * Stays false until onWhiteListAdded runs, and closeTopFragment reads it to choose the result
     * code.
     */
    private boolean hasChanged = false;

    /**
     * Builds one item per installed package that isNotWhiteListed accepts, keyed by package name.
     * The input list and the package copy are cleared only when packages were found, so the
     * caller's lst is emptied in that case.
     */
    static OrderedStringMap<String, WhiteListAddItem> buildShownApps(List<ProcessModel> lst) {
        OrderedStringMap<String, WhiteListAddItem> shownProcs = new OrderedStringMap<>();
        List<PackageInfo> infos = PackageQuery.getInstance().copyInstalledPackages();

        if (infos != null && infos.size() != 0) {

            for (PackageInfo info : infos) {
                if (!isNotWhiteListed(lst, info.packageName)) {
                    continue;
                }
                WhiteListAddItem ap = new WhiteListAddItem();
                ap.pkgName = info.packageName;
                ap.appName = ProcessUtils.getAppName(SpaceApplication.getInstance(), info.packageName);
                // Only the FLAG_SYSTEM bit is tested, so updated system apps still count as
                // system.
                ap.isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                shownProcs.put(ap.pkgName, ap);
            }
            lst.clear();
            infos.clear();
            NLog.d(TAG, "-->:: getAllShown size " + shownProcs.size());
        }

        return shownProcs;
    }

    /**
     * Returns false for an empty name, for this app's own package, or for an exact match with a
     * model's process name; a process named pkg:svc does not exclude pkg. A null or empty list
     * excludes nothing.
     */
    private static boolean isNotWhiteListed(List<ProcessModel> whitedataList, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        if (pkgName.equals(SpaceApplication.getInstance().getPackageName())) {
            return false;
        }

        if (whitedataList != null && whitedataList.size() > 0) {
            int size = whitedataList.size();
            for (int i = 0; i < size; i++) {
                ProcessModel model = whitedataList.get(i);
                if (pkgName.equals(model.getProcessName())) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Walks the running processes and looks up only the first package of each one. Each match is
     * removed from the map, so an app shared by several processes is listed once. For example,
     * with items a (user), b (system) and c (user) and running processes a and b, the result is
     * [a, b, c]. The map passed in is emptied.
     */
    static List<WhiteListAddItem> sortShownApps(
            OrderedStringMap<String, WhiteListAddItem> shownapps) {
        List<WhiteListAddItem> apps = new ArrayList<>();

        if (shownapps != null && !shownapps.isEmpty()) {
            ActivityManager acm = (ActivityManager) SpaceApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<WhiteListAddItem> userapps = new ArrayList<WhiteListAddItem>();
            List<WhiteListAddItem> sysapps = new ArrayList<WhiteListAddItem>();
            List<ActivityManager.RunningAppProcessInfo> processList = acm.getRunningAppProcesses();
            // With no running-process list, the items keep map order.
            if (processList != null) {
                boolean isSys;
                for (ActivityManager.RunningAppProcessInfo ai : processList) {
                    if (null != ai.pkgList && ai.pkgList.length > 0) {

                        WhiteListAddItem app = shownapps.get(ai.pkgList[0]);
                        if (null != app) {
                            isSys = app.isSystem;
                            if (isSys) {
                                sysapps.add(app);
                            } else {
                                userapps.add(app);
                            }
                            shownapps.remove(ai.pkgList[0]);
                        }
                    }
                }
            }

            apps.addAll(userapps);
            apps.addAll(sysapps);
            if (shownapps.size() > 0) {
                apps.addAll(shownapps.values());
            }
            userapps.clear();
            sysapps.clear();
            shownapps.clear();
        }

        return apps;
    }

    @Override
    public void onWhiteListAdded() {
        PageEvent pageEvent  = new PageEvent("3004", "3005", "2", "2");
        DataReportManager2.getInstance().report(pageEvent);
        hasChanged = true;
        // An empty dataList after an add means there are no candidates left, so the list is
        // swapped for the empty view.
        if (dataList.size() <= 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
