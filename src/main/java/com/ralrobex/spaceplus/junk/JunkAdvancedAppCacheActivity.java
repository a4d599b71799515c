/*
 * Shows one app-cache group as a sticky expandable list, lets the user check cache entries, and
 * cleans them through an engine handed over by the caller. start() stores the group, the engine
 * and all group titles in IntentDataHolder keyed by the intent, and loadData() reads them back,
 * finishing the screen if the group or engine is absent. Every entry is unchecked on entry, so
 * checkedCount begins at 0 and later moves only through updateFabState deltas, which also recolour
 * the floating button. Cleaning runs either for all checked entries (cleanJunk) or for one folder
 * (cleanChild). The activity registers with JunkCleanNotifier in onCreate and unregisters in
 * onDestroy, and its onTotalSizeChanged and onItemsCleaned callbacks refresh the list, reminder
 * and button.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.junk.adapter.JunkExpandableAdapter;
import com.ralrobex.spaceplus.junk.clean.JunkCleanListener;
import com.ralrobex.spaceplus.junk.clean.JunkCleanNotifier;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanController;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.junk.engine.bean.Junk;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;
import com.ralrobex.spaceplus.junk.view.StickyObservableExpandListView;
import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.ralrobex.spaceplus.util.intent.IntentDataHolder;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import solid.ren.skinlibrary.g.d;

/**
 * 垃圾二级主界面：应用缓存
 */
public class JunkAdvancedAppCacheActivity extends BaseActivity implements JunkCleanListener,
        StickyObservableExpandListView.OnHeaderUpdateListener {

    /**
     * Static, so it is shared by every instance; getPageId fills it on first use and it is the
     * page id on every PageEvent and PageTimeEvent sent from here.
     */
    public static String pageName;
    @ViewId(value = R.id.ey)
    private TextView reminderText;
    @ViewId(value = R.id.eq)
    StickyObservableExpandListView expandListView;
    @ViewId(value = R.id.ez)
    FloatingActionButton floatingButton;
    /**
     * 文件大小
     */
    long checkedSize;

    /**
     * Items of the shown group; each JunkChildItem holds JunkChild rows, and those rows carry the
     * check flag and size.
     */
    List<JunkChildItem> children;

    List<JunkGroupTitle> groupTitles;
    /**
     * adapter
     */
    private JunkExpandableAdapter adapter;
    /**
     * 清理引擎
     */
    private JunkCleanPresenter engineWrapper;

    /**
     * Number of checked JunkChild rows as counted by updateFabState; never below 0, it decides
     * both the button colour and whether showSizeDialog opens its dialog.
     */
    private int checkedCount = 0;

    /**
     * The group on screen; its size drives the reminder text and is lowered by cleanChild.
     */
    private JunkGroupTitle groupTitle;

    /**
     * 开始Actvity
     */
    public static void start(Activity context, int requestCode, List<JunkGroupTitle> list,
                             JunkGroupTitle junkGroupTitle, long totalSize, JunkCleanController cleaner) {

        // Objects that are not plain extras go through IntentDataHolder, keyed by this intent;
        // loadData must read the same three keys, while the total size travels as a normal long
        // extra.
        Intent intent = new Intent(context, JunkAdvancedAppCacheActivity.class);
        IntentDataHolder.getInstance().put("AdvancedAppCacheDatas", junkGroupTitle, intent);
        IntentDataHolder.getInstance().put("JunkEngineWrapper", cleaner, intent);
        IntentDataHolder.getInstance().put("JunkGroupTitles", list, intent);
        intent.putExtra("TotalCheckedSize", totalSize);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        reportFlush();
        loadData();
        // Registration comes after loadData, so a clean callback finds the adapter and groupTitle
        // already set.
        JunkCleanNotifier.register(this);
        setActionBarTitle(R.string.ej);
    }

    private void reportFlush() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadData() {
        /** 获取数据和引擎类 */
        Intent intent = this.getIntent();
        // When the key holds nothing, groupTitle stays null and the check below ends the screen.
        Object data = IntentDataHolder.getInstance().get("AdvancedAppCacheDatas", intent);
        if (data !=  null) {
            groupTitle = (JunkGroupTitle) data;
        }

        // Without a group there is nothing to list; returning here skips the adapter and listener
        // setup.
        if (groupTitle == null) {
            finish();
            return;
        }
        children = groupTitle.getChildren();
        Object obj = IntentDataHolder.getInstance().get("JunkEngineWrapper", intent);
        // Every clean path needs the engine, so a missing one also ends the screen.
        if (obj  == null) {
            finish();
            return;
        }
        engineWrapper = (JunkCleanPresenter) obj;
        Object titles = IntentDataHolder.getInstance().get("JunkGroupTitles", intent);
        if (titles  != null) {
            groupTitles = (List<JunkGroupTitle>) titles;
        }

        // Unchecking runs before the adapter is built, so the first drawn list agrees with
        // checkedCount being 0.
        resetChildChecked();

        // On the first load the adapter is created; if one already exists it is only told to
        // redraw.
        if (adapter == null) {
            adapter = new JunkExpandableAdapter(context, children);
            expandListView.setAdapter(adapter);
            // The view with id f0 is shown in place of the list when children is empty.
            expandListView.setEmptyView(findViewById(R.id.f0));
        } else {
            adapter.notifyDataSetChanged();
        }
        // Defaults to 0 when the extra is missing; onTotalSizeChanged later replaces it, and
        // cleanJunk passes it to collectCheckedItems.
        checkedSize = intent.getLongExtra("TotalCheckedSize", 0);

        bindListeners();

    }

    /**
     * 重置所有子项为未选中状态
     */
    private void resetChildChecked() {
        // A null list is skipped; only rows whose flag is set are toggled, so rows already
        // unchecked are left alone.
        if (children != null) {
            Iterator<JunkChildItem> iterator = children.iterator();
            while (iterator.hasNext()) {
                JunkChildItem junkChildItem = (JunkChildItem) iterator.next();
                List<JunkChild> childItems = junkChildItem.getChildren();
                for (JunkChild junkChild : childItems) {
                    if (junkChild.isChildChecked)
                        junkChild.toggleChildChecked();
                }
            }
        }
    }

    /**
     * Each listener receives this activity; updateReminder at the end paints the first reminder
     * text.
     */
    private void bindListeners() {

        expandListView.setOnGroupClickListener(new AppCacheGroupClickListener(this));
        expandListView.setOnChildClickListener(new AppCacheChildClickListener(this));

        expandListView.setOnHeaderUpdateListener(this);

        adapter.setListener(new AppCacheCheckListener(this));
        floatingButton.setOnClickListener(new AppCacheFabClickListener(this));
        updateReminder();
    }

    /**
     * An empty list does nothing, and 0 checked rows only shows a toast. Otherwise the size is
     * summed from the checked rows themselves rather than taken from checkedSize; for example,
     * checked rows of 10 MB and 5 MB give a 15 MB dialog whose action is AppCacheCleanAction.
     */
    void showSizeDialog() {
        if (children == null || children.size() == 0) {
            return ;
        }
        if (checkedCount == 0) {
            // 选中0项，提示选中一项文件
            ToastUtil.show(ResourceUtil.getString(R.string.hf));
        } else {
            long size = 0;
            List<JunkChild> list = new ArrayList<JunkChild>();
            Iterator<JunkChildItem> iterator = children.iterator();
            while (iterator.hasNext()) {
                JunkChildItem junkChildItem =  iterator.next();
                List<JunkChild> childItems = junkChildItem.children;
                for (JunkChild junkChild : childItems) {
                    if (junkChild.isChildChecked) {
                        list.add(junkChild);
                        size += junkChild.size;
                    }
                }
            }
            JunkAdvancedSizeDialog junkAdvancedDialog = new JunkAdvancedSizeDialog(context);
            junkAdvancedDialog.setSuggestStr(ResourceUtil.getString(R.string.gt));
            junkAdvancedDialog.setOkStr(ResourceUtil.getString(R.string.dv));
            junkAdvancedDialog.setJunkSize(StringFormatUtil.format(getResources().getString(R.string.em), SizeFormatter.formatSize(size)));
            junkAdvancedDialog.setmDialogAction(new AppCacheCleanAction(this));
            DialogUtils.show(junkAdvancedDialog);
        }
    }

    /**
     * With no engine nothing is cleaned or reported. collectCheckedItems takes checkedSize and the
     * group and returns the size in slot 0 and the list for the engine in slot 1; setSortOrder(2)
     * is called before cleanJunkList, the same order cleanChild uses.
     */
    void cleanJunk() {
        if (engineWrapper == null) {
            return;
        }
        // os[0] 为总大小，os[1] 为待清理列表
        Object[] os = JunkCleanNotifier.collectCheckedItems(checkedSize, groupTitle);
        if (os.length>= 0) {
            List paths = (List) os[1];
            long cleanedSize = (long) os[0];
            engineWrapper.setSortOrder(2);
            engineWrapper.cleanJunkList(paths);
            ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h2), paths.size(), SizeFormatter.formatSize(cleanedSize)));
        }
        // The page event is sent after each clean that reached this point.
        PageEvent pageEvent = new PageEvent(getPageId(), "2010", "", "6", "122");
        DataReportManager2.getInstance().report(pageEvent);
    }

    /**
     * Cleans one cache folder (its dialog's clean): only that piece of the app's cache is handed
     * to the engine, and the folder leaves the list.
     */
    void cleanChild(JunkChild child) {
        if (engineWrapper == null || child.category == null) {
            return;
        }
        // The Junk matching child.item is compared by reference; it is the only one in its
        // category left checked, and all the others are unchecked, so only that piece goes to the
        // engine.
        for (Junk junk : child.category.junks()) {
            junk.setChecked(junk == child.item);
        }
        child.category.trimForClean();
        // The row is removed from the first item that holds it; that item's size drops by the row
        // size, floored at 0, and its text is reformatted, e.g. 30 MB minus 12 MB gives 18 MB.
        for (JunkChildItem item : children) {
            if (item.getChildren().remove(child)) {
                item.size = Math.max(0, item.size - child.size);
                item.sizeText = SizeFormatter.formatSize(item.size);
                break;
            }
        }
        // The group size gets the same floor at 0; updateReminder below reads this value.
        groupTitle.size = Math.max(0, groupTitle.size - child.size);
        List<JunkCategory> list = new ArrayList<JunkCategory>();
        list.add(child.category);
        engineWrapper.setSortOrder(2);
        engineWrapper.cleanJunkList(list);
        // Only a checked row was counted in checkedCount, so only then is the count lowered.
        if (child.isChildChecked) {
            updateFabState(-1);
        }
        adapter.notifyDataSetChanged();
        updateReminder();
        ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h2), 1, SizeFormatter.formatSize(child.size)));
    }

    /**
     * 显示 alert - 推荐文件
     */
    void showChildDialog(int groupPosition, int childPosition) {
        // Positions come from the list's child click; a null row opens nothing. The dialog's clean
        // action is tied to this one row.
        JunkChild recommendItem = (JunkChild) adapter.getChild(groupPosition, childPosition);
        if (recommendItem != null) {
            JunkAdvancedSizeDialog junkAdvancedDialog = new JunkAdvancedSizeDialog(context);
            junkAdvancedDialog.setJunkSize(StringFormatUtil.format(getResources().getString(R.string.em), SizeFormatter.formatSize(recommendItem.size)));
            junkAdvancedDialog.setSuggestStr(recommendItem.description + "");
            junkAdvancedDialog.setTitleStr(recommendItem.name+"");
            junkAdvancedDialog.setOkStr(ResourceUtil.getString(R.string.gx));
            junkAdvancedDialog.setmDialogAction(new AppCacheChildCleanAction(this, recommendItem));
            DialogUtils.show(junkAdvancedDialog);
        }
    }

    /**
     * 更新提示文
     */
    private void updateReminder() {
        // splitSize fills strings[0], the highlighted part, and strings[1], which follows it.
        // Three spans colour the text before, on and after strings[0]; indexOf takes the first
        // match, so the highlight lands on the earliest place the template shows that text.
        StringBuffer reminderStringBuffer = new StringBuffer();
        String[] strings = new String[2];
        SizeFormatter.splitSize(groupTitle.size, strings);
        reminderStringBuffer.append(StringFormatUtil.format(getResources().getString(R.string.gp), strings[0] + strings[1]));
        SpannableString reminderSS = new SpannableString(reminderStringBuffer);
        /** 高亮数字 **/
        int numStartIndex = reminderStringBuffer.indexOf(strings[0]);
        int numEndIndex = numStartIndex + strings[0].length();

        // 设置前端颜色
        reminderSS.setSpan(new ForegroundColorSpan(d.a(R.color.sk_junk_advanced_reminder_text_color)),
                0, numStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 高亮显示数字
        reminderSS.setSpan(new ForegroundColorSpan(d.a(R.color.sk_junk_advanced_reminder_text_color_highlight)),
                numStartIndex, numEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置后端颜色
        reminderSS.setSpan(new ForegroundColorSpan(d.a(R.color.sk_junk_advanced_reminder_text_color)),
                numEndIndex, reminderStringBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reminderText.setText(reminderSS);
    }

    /**
     * 更新FAB状态
     */
    void updateFabState(int delta) {
        // The delta is added and the result floored at 0. For example, a count of 1 with a delta
        // of -3 gives -2, which is reset to 0 and paints the button gray; any positive count uses
        // the active colours.
        checkedCount += delta;
        if (checkedCount <= 0) {
            checkedCount = 0;
            floatingButton.setColorPressed(ResourceUtil.getColor(android.R.color.darker_gray));
            floatingButton.setColorNormal(ResourceUtil.getColor(android.R.color.darker_gray));
        } else {
            floatingButton.setColorPressed(ResourceUtil.getColor(2131558562));
            floatingButton.setColorNormal(ResourceUtil.getColor(R.color.dn));
        }
    };

    /**
     * Lazily fills the static field on first call; every later call returns that same string.
     */
    public static String getPageId() {
        if (pageName == null) {
            pageName = "2009 ";
        }
        return pageName;
    }

    /**
     * 统计返回键
     */
    @Override
    public boolean closeTopFragment() {
        // The back action is reported before the superclass handles it.
        PageEvent pageEvent = new PageEvent(getPageId(), "2010", "5", "2");
        DataReportManager2.getInstance().report(pageEvent);
        return super.closeTopFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        JunkCleanNotifier.unregister(this);
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        // Each stop reports the time spent on the page, from getElapsedTime.
        PageTimeEvent pageTimeEvent = new PageTimeEvent(getPageId(), "2010", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(pageTimeEvent);
    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onTotalSizeChanged(long totalSize) {
        // Keeps checkedSize current, so the next cleanJunk passes the latest total.
        checkedSize = totalSize;
    }

    @Override
    public void onItemsCleaned(int position, int count) {
        // The cleaned count comes off checkedCount; e.g. 3 cleaned while 2 were counted floors the
        // count at 0 and grays the button.
        adapter.notifyDataSetChanged();
        updateReminder();
        updateFabState(-count);
    }

    @Override
    public void onItemRemoved(int position) {
    }

    /**
     * The sticky-header callbacks do nothing, and getHeaderHeight reports 0.
     */
    @Override
    public void updatePinnedHeader(int firstVisibleItem, boolean firstHeaderSection) {
    }

    @Override
    public void hideHeaderView() {
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public void onTopTrans(int offset) {
    }

}
