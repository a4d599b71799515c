/*
 * Shows the saved cleaning history as an expandable list, or an error view whose retry button
 * starts a new clean. onCreate lets LoadDataActivity inflate the layout named by
 * getContentLayoutId, then sets up the RecyclerView and calls loadHistory, whose result chooses
 * between showContent and showError. loadHistory reads a string set from private preferences,
 * parses it through HistoryParser and hands the list to HistoryAdapter and HistoryItemDecoration.
 * Lifecycle and navigation hooks report PageEvent and PageTimeEvent objects through the
 * DataReportManager2 singleton.
 */
package com.ralrobex.spaceplus.setting.history;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.setting.history.adapter.HistoryAdapter;
import com.ralrobex.spaceplus.setting.history.parser.HistoryParser;
import com.ralrobex.spaceplus.setting.history.view.decoration.HistoryItemDecoration;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.hawk.clean.spaceplus.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists cleaning history stored in the "history" preferences under "historydata". LoadDataActivity
 * inflates the content layout given by getContentLayoutId(), and the error view's retry button calls
 * onRetry().
 */
public class HistoryActivity extends LoadDataActivity {

    private RecyclerView recyclerView;

    private static final String TAG10 = HistoryActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);

        // Must follow super.onCreate, because R.id.ef can be found only after the base class has
        // inflated the content layout; loadHistory then relies on recyclerView being set.
        initRecyclerView();

        // An empty or absent history set makes loadHistory return false, so the error view with
        // its retry button is shown instead of an empty list.
        if(loadHistory()) {
            showContent();
        } else {
            showError();
        }
        setActionBarTitle(R.string.jw);

    }

    @Override
    protected void onStart() {
        super.onStart();
        PageEvent pageEvent = new PageEvent("5001","5002","","1");
        DataReportManager2.getInstance().report(pageEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The same pair of events is reported here and in closeTopFragment.
        PageEvent pageEvent1 = new PageEvent("5001","5002","1","2");
        DataReportManager2.getInstance().report(pageEvent1);
        PageEvent pageEvent = new PageEvent("5002","5001","","1");
        DataReportManager2.getInstance().report(pageEvent);


    }

    @Override
    public boolean closeTopFragment() {
        PageEvent pageEvent1 = new PageEvent("5001","5002","1","2");
        DataReportManager2.getInstance().report(pageEvent1);
        PageEvent pageEvent = new PageEvent("5002","5001","","1");
        DataReportManager2.getInstance().report(pageEvent);
        return super.closeTopFragment();
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        // Reports the value of getElapsedTime as a string, together with the same two codes the
        // page events use.
        PageTimeEvent pageTimeEvent = new PageTimeEvent("5001","5002",String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(pageTimeEvent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.a6;
    }

    @Override
    protected void onRetry() {

        PageEvent pageEvent1 = new PageEvent("5001","5002","2","2");
        DataReportManager2.getInstance().report(pageEvent1);

        // Without the permission the user is sent to PermissionRequestActivity, with "5002" passed
        // along, instead of straight to the cleaner; both paths finish this activity.
        boolean next = PermissionChecker.isPermissionGranted();

        if (!next) {
            ActivityLauncher.launch(context, PermissionRequestActivity.class, "5002");
            finish();
            return;
        }

        // These static fields on JunkActivity are set before the launch, so they already hold
        // these values when JunkActivity starts.
        JunkActivity.reportPageId = "5002";
        JunkActivity.reportCategoryId = "7";

        ActivityLauncher.launch(context, JunkActivity.class);
        finish();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.ef);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    public boolean loadHistory() {

        SharedPreferences sharedPreferences = getSharedPreferences("history",MODE_PRIVATE);
        // The empty HashSet default means a missing key yields size 0 rather than null.
        Set<String> clearedSet = sharedPreferences.getStringSet("historydata", new HashSet<String>());

        if(clearedSet.size() != 0) {
            List adds = HistoryParser.parse(clearedSet);

            // Sorting by the elements' natural order and then reversing gives a descending list
            // before it is passed to the adapter.
            Collections.sort(adds);
            Collections.reverse(adds);

            HistoryAdapter adapter = new HistoryAdapter(this, adds);
            recyclerView.setAdapter(adapter);
            // The decoration is added each time loadHistory succeeds; in this class that happens
            // once, from onCreate.
            HistoryItemDecoration itemDecoration = new HistoryItemDecoration(adapter);
            recyclerView.addItemDecoration(itemDecoration);

            return true;
        }
        return false;
    }

}
