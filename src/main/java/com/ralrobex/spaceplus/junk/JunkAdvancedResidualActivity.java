/*
 * Shows the residual junk entries of one group, lets the user check them, and passes the checked
 * ones to a JunkCleanPresenter for cleaning. start puts the group, the presenter and the list of
 * all groups into IntentDataHolder. loadData closes the screen unless all of these are present and
 * non-empty, and otherwise unchecks every child so the count starts at zero. confirmClean sums the
 * checked sizes for a confirmation dialog, and refreshAfterClean takes the cleanable children from
 * JunkReporter's summary and hands them to the presenter. JunkReporter callbacks keep the adapter,
 * the summary line and the checked count up to date, and page events are reported under getPageId.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.event.JunkCallback;
import com.ralrobex.spaceplus.junk.event.JunkReporter;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanController;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;
import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.ralrobex.spaceplus.util.intent.IntentDataHolder;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.List;

import solid.ren.skinlibrary.g.d;

public class JunkAdvancedResidualActivity extends BaseActivity implements JunkCallback {
    /**
     * Children of groupTitle; positions used by showItemSizeDialog index into this list.
     */
    List<JunkChildItem> children;
    private JunkGroupTitle groupTitle;
    private ResidualAdapter adapter;
    long totalCheckedSize;
    List<JunkGroupTitle> groupTitles;
    private JunkCleanPresenter engineWrapper;
    /**
     * Starts at zero because loadData unchecks every child before the adapter is built.
     */
    private int checkedCount = 0;
    @ViewId(value = R.id.f6)
    RecyclerView recyclerView;
    @ViewId(value = R.id.f5)
    TextView summaryText;
    @ViewId(value = R.id.ez)
    FloatingActionButton fab;

    /**
     * engineWrapper is declared as JunkCleanController, but loadData keeps it only if it is a
     * JunkCleanPresenter.
     */
    public static void start(Activity ctx, int requestCode, JunkCleanController engineWrapper, List<JunkGroupTitle> list, JunkGroupTitle junkGroupTitle, long totalCheckedSize) {
        Intent i = new Intent(ctx, JunkAdvancedResidualActivity.class);
        IntentDataHolder.getInstance().put("ResidualDatas", junkGroupTitle, i);
        IntentDataHolder.getInstance().put("JunkEngineWrapper", engineWrapper, i);
        IntentDataHolder.getInstance().put("JunkGroupTitles", list, i);
        i.putExtra("TotalCheckedSize", totalCheckedSize);
        ctx.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setDisplayShowHomeEnabled(true);
        loadData();
        setActionBarTitle(R.string.hw);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each holder entry is optional when read, but the check at the end closes the screen unless
     * the presenter, the group, its children and the group list are all present and non-empty.
     */
    private void loadData() {
        Intent i = getIntent();
        Object groupTitle = IntentDataHolder.getInstance().get("ResidualDatas", i);
        if (groupTitle != null) {
            this.groupTitle = (JunkGroupTitle) groupTitle;
            if (this.groupTitle != null) {
                children = this.groupTitle.getChildren();
            }
        }
        Object engineWrapper = IntentDataHolder.getInstance().get("JunkEngineWrapper", i);
        // Any other JunkCleanController leaves engineWrapper null, so the screen closes.
        if (engineWrapper != null && engineWrapper instanceof JunkCleanPresenter) {
            this.engineWrapper = (JunkCleanPresenter) engineWrapper;
        }
        Object groups = IntentDataHolder.getInstance().get("JunkGroupTitles", i);
        if (groups != null) {
            groupTitles = (List<JunkGroupTitle>) groups;

        }
        totalCheckedSize = i.getLongExtra("TotalCheckedSize", 0);
        if (this.engineWrapper != null && this.groupTitle != null && children != null && children.size() != 0 && groupTitles != null && groupTitles.size() != 0) {
            uncheckAllChildren();
            adapter = new ResidualAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            updateSummary();
            fab.setOnClickListener(new ResidualClearClickListener(this));

            // Registered only when setup succeeds; onDestroy unregisters.
            JunkReporter.register(this);
        } else {
            finish();
        }
    }


    /**
     * toggleChildChecked flips the state, so it is called only for children that are checked;
     * afterwards none are.
     */
    private void uncheckAllChildren() {
        if (children != null) {
            for (JunkChildItem child : children) {
                if (child.isChildChecked) {
                    child.toggleChildChecked();
                }
            }
        }
    }

    final void confirmClean() {
        if (children == null || children.size() == 0) {
            return;
        }
        if (checkedCount == 0) {
            ToastUtil.show(ResourceUtil.getString(R.string.hf));
        } else {
            // This local total covers only the checked children of this group and is used for the
            // dialog text; the field of the same name is unchanged.
            long totalCheckedSize = 0;
            for (JunkChildItem item : children) {
                if (item.isChildChecked) {
                    totalCheckedSize += item.size;
                }
            }

            JunkAdvancedSizeDialog dialog = new JunkAdvancedSizeDialog(context);
            dialog.setSuggestStr(ResourceUtil.getString(R.string.gt));
            dialog.setOkStr(ResourceUtil.getString(R.string.dv));
            dialog.setJunkSize(StringFormatUtil.format(getResources().getString(R.string.em), SizeFormatter.format(totalCheckedSize)));
            dialog.setmDialogAction(new ResidualSizeDialogAction(this));
            DialogUtils.show(dialog);
        }
    }

    void refreshAfterClean(List<JunkChildItem> children) {
        // summary[0] holds the size as a Long and summary[1] the list of children to clean.
        Object[] summary = JunkReporter.getCleanSummary(totalCheckedSize, groupTitle);
        if (summary.length < 0) return;

        List<JunkChildItem> cleanableChildren = (List<JunkChildItem>) summary[1];
        long size = (Long) summary[0];

        // The adapter is refreshed and sort order 2 is set before cleanItems runs; with no
        // cleanable children nothing happens.
        if (engineWrapper != null && cleanableChildren.size() > 0) {
            adapter.refresh();
            engineWrapper.setSortOrder(2);
            engineWrapper.cleanItems(cleanableChildren);
            ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h6), cleanableChildren.size(), SizeFormatter.format(size)));
        }
    }

    private void updateSummary() {
        StringBuffer buff = new StringBuffer();
        String[] titleTextSize = new String[2];
        // split fills titleTextSize with two parts of the formatted group size, which are joined
        // into the summary text.
        SizeFormatter.split(groupTitle.size, titleTextSize);

        buff.append(StringFormatUtil.format(getResources().getString(R.string.gz), titleTextSize[0] + titleTextSize[1]));

        SpannableString ss = new SpannableString(buff);
        // The first match of the first part is highlighted, and the text before and after it gets
        // the normal colour; for example, in "Found 12.3MB", "12.3" gets the highlight colour.
        int start = buff.indexOf(titleTextSize[0]);
        int length = titleTextSize[0].length();
        ss.setSpan(new ForegroundColorSpan(d
                .a(R.color.sk_junk_advanced_reminder_text_color)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(d
                .a(R.color.sk_junk_advanced_reminder_text_color_highlight)), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(d
                .a(R.color.sk_junk_advanced_reminder_text_color)), start + length, buff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryText.setText(ss);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JunkReporter.unregister(this);
    }

    /**
     * Keeps the count at zero or above; zero turns the button grey, and any other value gives it
     * the active colours.
     */
    void updateCheckedCount(int checkedChange) {
        checkedCount += checkedChange;
        if (checkedCount <= 0) {
            checkedCount = 0;
            fab.setColorPressed(ResourceUtil.getColor(android.R.color.darker_gray));
            fab.setColorNormal(ResourceUtil.getColor(android.R.color.darker_gray));
        } else {
            fab.setColorPressed(ResourceUtil.getColor(2131558562));
            fab.setColorNormal(ResourceUtil.getColor(R.color.dn));
        }
    }

    @Override
    public void onTotalSizeChanged(long newTotalCheckedSize) {
        totalCheckedSize = newTotalCheckedSize;
    }

    @Override
    public void onCountChanged(int newCheckedCount) {

    }

    /**
     * Refreshes the rows and the summary, then lowers checkedCount by changed.
     */
    @Override
    public void onCheckedChanged(int newCheckedCount, int changed) {
        adapter.refresh();
        updateSummary();
        updateCheckedCount(-changed);
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Builds a dialog for one child with its suggestion, title and size; the action receives the
     * position so it can find the same child again.
     */
    final void showItemSizeDialog(final int position) {
        JunkChildItem child = children.get(position);
        if (child != null) {
            JunkAdvancedSizeDialog dialog = new JunkAdvancedSizeDialog(context);
            dialog.setSuggestStr(child.junkModel.getChild().getSuggestion());
            dialog.setTitleStr("" + child.title);
            dialog.setOkStr(ResourceUtil.getString(R.string.gx));
            dialog.setJunkSize(StringFormatUtil.format(getResources().getString(R.string.em), SizeFormatter.format(child.size)));
            dialog.setmDialogAction(new ResidualDeleteDialogAction(this, position));
            DialogUtils.show(dialog);
        }
    }

    // for data report
    private static String pageId;

    /**
     * Set on first use and shared by every instance as the page id for DataReportManager events.
     */
    public static String getPageId() {
        if (pageId == null) {
            pageId = "2009 ";
        }
        return pageId;
    }

    /**
     * Reports a page click event before handing the close to the base class.
     */
    @Override
    public boolean closeTopFragment() {
        PageEvent event = new PageEvent(getPageId(), "2014", "5", "2");
        DataReportManager.getInstance().reportPageClickEvent(event);
        return super.closeTopFragment();
    }

    @Override
    protected void onStopHook() {
        // Reports the page's elapsed time before the base class's stop handling runs.
        PageTimeEvent event = new PageTimeEvent(getPageId(), "2014", String.valueOf(getElapsedTime()));
        DataReportManager.getInstance().reportPageStartStaticsEvent(event);
        super.onStopHook();
    }
}
