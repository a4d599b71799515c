/*
 * Shows the process whitelist screen. Processes are loaded through a CpuCleanTask, merged with
 * ProcessManager's whitelist, and listed split into whitelist-category entries and the rest. The
 * options menu that opens the add screen appears only once a non-empty list has loaded. Returning
 * from the add screen with result code 2, or removing an entry, marks the list changed, so that
 * closing the screen returns result 2 to its caller. The merged list reaches the views through
 * PwlResultHandler as message 2.
 */
package com.ralrobex.spaceplus.boost;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.adapter.PWLAdapter;
import com.ralrobex.spaceplus.boost.adapter.PWLProcessListener;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PWLActivity extends BaseActivity implements PWLProcessListener {

    @ViewId(id = R.id.fh)
    private StickyListHeadersListView listView;
    @ViewId(id = R.id.fi)
    private TextView emptyView;

    PWLAdapter adapter;

    /**
     * Starts true and stays true until showProcessList fills the list; while true the options menu
     * is left empty. It is set back to true when the list becomes empty.
     */
    private boolean loading = true;
    /**
     * Once true, closeTopFragment returns result code 2 to the caller.
     */
    private boolean processChanged = false;
    /**
     * Set only by result code 2 from the add screen, and cleared once onResume, which runs after
     * onActivityResult, has reloaded the list.
     */
    private boolean needRefresh = false;
    private PwlResultHandler handler = new PwlResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        bindEmptyViewClick();
        loadProcesses();
        setActionBarTitle(R.string.mn);
    }

    // menu//////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Clearing first keeps earlier items out when invalidateOptionsMenu rebuilds the menu.
        menu.clear();
        if (!loading) {
            MenuInflater mi = getMenuInflater();
            mi.inflate(R.menu.c, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        if (R.id.qn == item.getItemId()) {
            PageEvent event = new PageEvent("3002", "3004", "3", "2");
            DataReportManager2.getInstance().report(event);
            Intent i = new Intent(PWLActivity.this, BoostAddWhiteListActivity.class);
            // Request code 1 matches the only case onActivityResult handles.
            ActivityLauncher.startForResult(PWLActivity.this, i, 1);
        } else {
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            loadProcesses();
            needRefresh = false;
        }
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        PageTimeEvent event = new PageTimeEvent("3002", "3004", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(event);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1: {
                // Any other result code leaves the list and the changed flag as they are.
                if (resultCode == 2) {
                    needRefresh = true;
                    processChanged = true;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean closeTopFragment() {
        PageEvent event = new PageEvent("3002", "3004", "1", "2");
        DataReportManager2.getInstance().report(event);
        // Without a change, the activity's default result is left in place.
        if (processChanged) {
            setResult(2);
        }
        finish();
        return true;
    }

    /****************************************
     * private method
     *********************************/

    private void bindEmptyViewClick() {
        emptyView.setOnClickListener(new WhiteListClickListener(this));
    }

    private void loadProcesses() {
        NLog.d(TAG, "-->:: initData()");
        // The empty view is hidden while loading; showProcessList decides again once results
        // arrive.
        emptyView.setVisibility(View.GONE);

        CpuCleanParams cleanParams = new CpuCleanParams();
        cleanParams.mode = 1;
        new CpuCleanTask(this, cleanParams).start(new ProcessFilterCallback(this));
    }

    /**
     * Builds the list to show: the stored whitelist first, then each loaded process whose package
     * name is not already in it, found by a nested scan. When the manager's count is zero, the
     * loaded list is used as is. Example: whitelist [a, b] and loaded [b, c] give [a, b, c]. The
     * list from getWhiteList is cleared once its entries are copied.
     */
    void mergeProcessList(List<ProcessModel> infoList) {

        ArrayList<ProcessModel> newList = new ArrayList<>();
        ProcessManager manager = ProcessManager.getInstance();
        List<ProcessModel> oldList = null;

        if (manager.getCount() > 0) {
            oldList = manager.getWhiteList();
        }

        if (null != oldList) {
            newList.addAll(oldList);
            for (ProcessModel newModel : infoList) {
                boolean isNew = true;
                for (ProcessModel oldModel : oldList) {
                    if (newModel.getPackageName().equals(oldModel.getPackageName())) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    newList.add(newModel);
                }
            }

            newList.trimToSize();
            oldList.clear();
        } else {
            newList.addAll(infoList);
        }

        handler.sendMessage(handler.obtainMessage(2, newList));
    }

    void showProcessList(List<ProcessModel> infoList) {
        // Hides the menu while the list is rebuilt; only the non-empty path shows it again.
        loading = true;
        invalidateOptionsMenu();
        // A null list counts as empty and shows the empty view.
        int size = infoList != null ? infoList.size() : 0;
        boolean hasProcess = size > 0;
        listView.setVisibility(hasProcess ? View.VISIBLE : View.GONE);
        if (hasProcess) {
            List<ProcessModel> whiteProcessList = new ArrayList<ProcessModel>();
            List<ProcessModel> processList = new ArrayList<ProcessModel>();

            for (ProcessModel processModel : infoList) {
                // Whitelist-category entries go to the adapter's white list and all others to its
                // process list, each keeping its order.
                if (BoostFilterUtil.isWhiteListCategory(processModel.getCategory())) {
                    whiteProcessList.add(processModel);
                } else {
                    processList.add(processModel);
                }
            }

            // A new adapter is built on every load, replacing the previous one.
            adapter = new PWLAdapter(this, this);
            adapter.setWhiteProcessList(whiteProcessList);
            adapter.setProcessList(processList);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loading = false;
            invalidateOptionsMenu();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // life///////////////////////////////////////////////////

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProcessRemoved(ProcessModel info) {
        PageEvent event = new PageEvent("3002", "3004", "2", "2");
        DataReportManager2.getInstance().report(event);
        processChanged = true;
        //是否白名单为空
        if (adapter != null && adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loading = true;
            invalidateOptionsMenu();
        }
    }

}
