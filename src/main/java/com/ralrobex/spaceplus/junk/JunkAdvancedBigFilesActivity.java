/*
 * Lists the big files of one group in a RecyclerView, where each JunkChildItem is a single file
 * row with its own check flag. The user can clean every checked file, clean or open one file from
 * its dialog, or open a file with a matching app. start() stores the group, the engine and all
 * group titles in IntentDataHolder; loadData() reads them back and finishes the screen if any is
 * missing or empty. Otherwise it unchecks every row, builds BigFilesAdapter around this activity
 * and registers with JunkCleanNotifier. checkedCount moves only through updateFabState, and the
 * onItemsCleaned and onTotalSizeChanged callbacks refresh the list, reminder and button.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.clean.JunkCleanListener;
import com.ralrobex.spaceplus.junk.clean.JunkCleanNotifier;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanController;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.util.FileIntentHelper;
import com.ralrobex.spaceplus.junk.view.JunkAdvancedSizeDialog;
import com.ralrobex.spaceplus.junk.view.JunkFileDialog;
import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.ralrobex.spaceplus.util.intent.IntentDataHolder;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.g.d;

public class JunkAdvancedBigFilesActivity extends BaseActivity implements JunkCleanListener{

    /**
     * 子项列表
     */
    List<JunkChildItem> children;

    @ViewId(value = R.id.f5)
    TextView reminderText;
    @ViewId(value = R.id.f6)
    RecyclerView recyclerView;
    @ViewId(value = R.id.ez)
    FloatingActionButton floatingButton;
    /**
     * 文件大小
     */
    private long checkedSize;


    /**
     * Checked rows as counted through updateFabState deltas; never below 0.
     */
    private int checkedCount = 0;

    /**
     * adapter
     */
    private BigFilesAdapter adapter;
    /**
     * 清理引擎
     */
    private JunkCleanPresenter engineWrapper;

    /**
     * Must be non-empty, or loadData ends the screen.
     */
    private List<JunkGroupTitle> groupTitles;

    private JunkGroupTitle groupTitle;

    public static void start(Activity context, int requestCode,
                             JunkCleanController engineWrapper, List<JunkGroupTitle> groupTitles, JunkGroupTitle junkGroupTitle, long totalSize) {

        Intent intent = new Intent(context, JunkAdvancedBigFilesActivity.class);
        // The group title goes in under "junkGroupTitle", a different key than the app cache
        // screen uses. loadData must read the same keys.
        IntentDataHolder.getInstance().put("junkGroupTitle", junkGroupTitle,intent);
        IntentDataHolder.getInstance().put("JunkEngineWrapper", engineWrapper,intent);
        IntentDataHolder.getInstance().put("JunkGroupTitles", groupTitles, intent);
        // Only the size is a plain extra; loadData reads it with a default of 0.
        intent.putExtra("TotalCheckedSize", totalSize);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        // All data loading and view setup happen in loadData.
        loadData();
    }


    private void loadData() {
        Intent intent = this.getIntent();
        // Same key that start() writes; a mismatch would leave groupTitle null and end the screen.
        Object data = IntentDataHolder.getInstance().get("junkGroupTitle",intent);
        if (data!= null) {
            groupTitle = (JunkGroupTitle) data;
            if (groupTitle != null) {
                children = groupTitle.getChildren();
            }
        }

        Object obj = IntentDataHolder.getInstance().get("JunkEngineWrapper",intent);
        // The type check guards the cast; an object of any other type leaves engineWrapper null,
        // which ends the screen below.
        if (obj != null&&obj instanceof JunkCleanPresenter) {
            engineWrapper = (JunkCleanPresenter) obj;
        }

        Object objGroup = IntentDataHolder.getInstance().get("JunkGroupTitles",intent);
        if (objGroup != null) {
            groupTitles = (List<JunkGroupTitle>) objGroup;
        }
        checkedSize = intent.getLongExtra("TotalCheckedSize", 0);

        // Any missing or empty input finishes the screen before the adapter, listeners and
        // notifier registration are set up.
        if (engineWrapper == null || groupTitle == null || children == null || children.size() == 0 || groupTitles == null || groupTitles.size() == 0) {
            finish();
            return;
        }

        uncheckAllChildren();
        // The adapter is built around the activity itself, not around the list.
        adapter = new BigFilesAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        updateReminder();
        floatingButton.setOnClickListener(new BigFilesFabClickListener(this));
        // Registering last means clean callbacks only arrive once the adapter exists.
        JunkCleanNotifier.register(this);
    }

    /**
     * Only rows whose flag is set are toggled, so every row ends unchecked and matches
     * checkedCount being 0.
     */
    private void uncheckAllChildren() {
        if (children != null) {
            for (JunkChildItem item : children) {
                if (item.isChildChecked) {
                    item.toggleChildChecked();
                }
            }
        }
    }


    /**
     * Empty list does nothing, and 0 checked shows a toast. Otherwise checked sizes are summed,
     * e.g. 700 MB plus 300 MB gives a 1000 MB figure formatted by SizeFormatter.
     */
    final void showSizeDialog() {
        if (children == null || children.size() == 0) {
            return ;
        }
        if (checkedCount == 0) {
            // 选中0项，提示选中一项文件
            ToastUtil.show(ResourceUtil.getString( R.string.hf));
        } else {
            long size = 0;
            for (JunkChildItem childItem : children) {
                size = childItem.isChildChecked ? childItem.size + size : size;
            }
            JunkAdvancedSizeDialog junkAdvancedDialog = new JunkAdvancedSizeDialog(context);
            junkAdvancedDialog.setSuggestStr(ResourceUtil.getString(R.string.gt));
            junkAdvancedDialog.setOkStr(ResourceUtil.getString(R.string.dv));
            junkAdvancedDialog.setJunkSize(StringFormatUtil.format(getResources().getString(R.string.em), SizeFormatter.formatSize(size)));
            junkAdvancedDialog.setmDialogAction(new BigFilesCleanAction(this));
            DialogUtils.show(junkAdvancedDialog);
        }
    }

    /**
     * Slot 0 of the result holds the size and slot 1 the list for the engine. The engine is called
     * only if it exists and the list is non-empty; the adapter is refreshed first, and the toast
     * uses the h4 text.
     */
    final void cleanJunk() {
        // os[0] 为总大小，os[1] 为待清理列表
        Object[] os = JunkCleanNotifier.collectCheckedItems(checkedSize, groupTitle);
        if (os.length>= 0) {
            List paths = (List) os[1];
            long cleanedSize = (long) os[0];
            if (engineWrapper != null &&paths.size()>0) {
                adapter.refresh();
                engineWrapper.setSortOrder(2);
                engineWrapper.cleanJunkList(paths);
                ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h4),
                        paths.size(), SizeFormatter.formatSize(cleanedSize)));
            }
        }
    }

    /**
     * Cleans one file (its dialog's clean): its row goes and the engine deletes it.
     */
    final void cleanFile(String filePath) {
        // Rows are matched by equal path strings; rows without fileInfo are skipped, and the first
        // match wins. No match or no engine changes nothing.
        JunkChildItem target = null;
        for (JunkChildItem item : children) {
            if (item.fileInfo != null && filePath.equals(item.fileInfo.getFile().getPath())) {
                target = item;
                break;
            }
        }
        if (target == null || engineWrapper == null) {
            return;
        }
        // The row is removed from the list, and the group size drops with a floor at 0 before its
        // text is reformatted; e.g. 2 GB minus 500 MB leaves 1.5 GB.
        children.remove(target);
        groupTitle.size = Math.max(0, groupTitle.size - target.size);
        groupTitle.sizeText = SizeFormatter.formatSize(groupTitle.size);
        // A checked row also counted toward checkedSize and checkedCount, so both are lowered.
        if (target.isChildChecked) {
            checkedSize = Math.max(0, checkedSize - target.size);
            updateFabState(-1);
        }
        // The engine is called only when the row has a junkModel, which is marked checked before
        // being handed over; the row leaves the list either way.
        if (target.junkModel != null) {
            List<JunkCategory> list = new ArrayList<JunkCategory>();
            target.junkModel.setChecked(true);
            list.add(target.junkModel);
            engineWrapper.setSortOrder(2);
            engineWrapper.cleanJunkList(list);
        }
        adapter.refresh();
        updateReminder();
        ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h4), 1, SizeFormatter.formatSize(target.size)));
    }

    /**
     * 更新提示文
     */
    private void updateReminder() {
        StringBuffer reminderStringBuffer = new StringBuffer();
        String[] strings = new String[2];
        SizeFormatter.splitSize(groupTitle.size, strings);
        reminderStringBuffer.append(StringFormatUtil.format(getResources().getString(R.string.gq), strings[0] + strings[1]));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JunkCleanNotifier.unregister(this);
    }

    /**
     * Same rule as the floor-at-0 counter: a count of 0 or less is reset to 0 and grays the
     * button, and a positive count uses the active colours.
     */
    void updateFabState(int delta) {
        checkedCount += delta;
        if (checkedCount <= 0) {
            checkedCount = 0;
            floatingButton.setColorPressed(ResourceUtil.getColor(android.R.color.darker_gray));
            floatingButton.setColorNormal(ResourceUtil.getColor(android.R.color.darker_gray));
        } else {
            floatingButton.setColorPressed(ResourceUtil.getColor(2131558562));
            floatingButton.setColorNormal(ResourceUtil.getColor(R.color.dn));
        }
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public boolean closeTopFragment() {
        return super.closeTopFragment();
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onTotalSizeChanged(long totalSize) {
        // Keeps checkedSize current for the next cleanJunk.
        checkedSize = totalSize;
    }

    @Override
    public void onItemsCleaned(int position, int count) {
        // The list and reminder are redrawn, and the cleaned count comes off checkedCount, floored
        // at 0.
        adapter.refresh();
        updateReminder();
        updateFabState(-count);
    }

    @Override
    public void onItemRemoved(int position) {

    }

    /**
     * 展示组操作菜单
     */
    final void showGroupDialog(int groupPosition) {
        // The position indexes children directly; the dialog gets a clean action and an open
        // action, both bound to this row's file path.
        JunkChildItem groupTile = children.get(groupPosition);
        if (groupTile != null) {
            JunkAdvancedSizeDialog dialog = new JunkAdvancedSizeDialog(context);
            String filePath = groupTile.fileInfo.getFile().getPath();
            dialog.setSuggestStr(formatPathHtml(ResourceUtil.getString(R.string.jf),filePath));
            dialog.setTitleStr(groupTile.name+"");
            dialog.setOkStr(ResourceUtil.getString(R.string.gx));
            dialog.setJunkSize(StringFormatUtil.format(getResources().getString(R.string.em), SizeFormatter.formatSize(groupTile.size)));
            dialog.setmDialogAction(new BigFileCleanAction(this, filePath));
            dialog.setSuggestAction(new BigFileOpenAction(this,filePath,dialog));
            DialogUtils.show(dialog);
        }
    }

    void openFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            String type = FileIntentHelper.getMimeType(file.getName());
            if (type.equalsIgnoreCase("*/*")){

                JunkFileDialog dialog = new JunkFileDialog(context);
                dialog.setmFilePath(file.getPath());
                DialogUtils.show(dialog);

            }else{
                Intent dataIntent = FileIntentHelper.getOpenIntent(filePath,type);
                ActivityUtils.startActivitySafely(context,dataIntent);
            }
        }
    }

    /**
     * Builds an HTML string from two font runs: the label in the first colour followed by a space,
     * then the path in the second colour, with each colour being the int from
     * ResourceUtil.getColor. For example, "Path:" and "/sdcard/a.mp4" give <html><body><font
     * color=N>Path: </font><font color=M>/sdcard/a.mp4</font></body></html>.
     */
    public String formatPathHtml(String in,String out) {
        String temple = "<html><body><font color=" + ResourceUtil.getColor(R.color.ey)+ ">";
        temple= temple + (in+" ") + "</font>";
        temple = temple + "<font color=" + ResourceUtil.getColor(R.color.sk_pwl_dlg_forcestop_textcolor)+ ">";
        temple = temple + (out) + "</font>";
        temple = temple + "</body></html>";
        return temple;
    }

}
