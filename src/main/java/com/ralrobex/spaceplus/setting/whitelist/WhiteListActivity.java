package com.ralrobex.spaceplus.setting.whitelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.db.whitelist.WhiteListBean;
import com.ralrobex.spaceplus.base.db.whitelist.dao.ApkWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.CacheWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.JunkWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.WhiteListDao;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

/**
 * The whitelist of junk cleaning, opened from the settings: every item the junk screen's dialogs
 * kept out of cleaning (app caches, leftovers, APKs and single folders), each with a button that
 * takes it off the list, so the next junk scan offers it for cleaning again.
 */
public class WhiteListActivity extends BaseActivity {

    @ViewId(R.id.whitelist_list)
    RecyclerView listView;
    @ViewId(R.id.whitelist_empty)
    TextView emptyView;

    WhiteListAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WhiteListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_whitelist);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);

        adapter = new WhiteListAdapter(this, loadEntries());
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        updateEmptyView();
        setActionBarTitle(R.string.whitelist_title);
    }

    /**
     * The entries of every junk whitelist store, each with the store it is removed from.
     */
    private List<WhiteListAdapter.Entry> loadEntries() {
        List<WhiteListAdapter.Entry> entries = new ArrayList<WhiteListAdapter.Entry>();
        WhiteListDao[] stores = {JunkWhiteListDao.getInstance(), CacheWhiteListDao.getInstance(),
                ApkWhiteListDao.getInstance(), WhiteListDao.getInstance()};
        for (WhiteListDao store : stores) {
            for (WhiteListBean bean : store.getAll()) {
                entries.add(new WhiteListAdapter.Entry(store, bean));
            }
        }
        return entries;
    }

    /**
     * Called by the row's button: the entry leaves its store, then the list.
     */
    void removeEntry(WhiteListAdapter.Entry entry) {
        if (entry.store.remove(entry.bean.getKey())) {
            JunkEngineWrapper.getInstance().invalidateResults();
            adapter.remove(entry);
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
