/*
 * Shows the files under one junk cache entry's folder and deletes the ones the user selects. start
 * hands the junk item and group titles over through IntentDataHolder. onCreate picks the entry's
 * title and path by category type, falls back to the parent folder when the path is a file, lists
 * that folder into the adapter and builds the path tabs. confirmClean refuses when nothing is
 * checked, and cleanChecked deletes the selected files, reports through JunkReporter and the
 * engine, then resets the count. checkedCount sets the button colour, and registering with
 * JunkReporter keeps totalCheckedSize current until onDestroy unregisters.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.adapter.JunkItemAdapter;
import com.ralrobex.spaceplus.junk.engine.JunkCleanResult;
import com.ralrobex.spaceplus.junk.engine.JunkEngineHelper;
import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.event.JunkCallback;
import com.ralrobex.spaceplus.junk.event.JunkReporter;
import com.ralrobex.spaceplus.junk.view.FilePathTab;
import com.ralrobex.spaceplus.junk.view.JunkDialog;
import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.ralrobex.spaceplus.util.intent.IntentDataHolder;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class JunkAdvancedCacheFileActivity extends BaseActivity implements JunkCallback {
    /**
     * Owns the list of FileInfo rows; loadFiles and deleteChecked change its item list in place.
     */
    private JunkItemAdapter adapter;
    private JunkCategory junkItem;
    /**
     * Set only when the started item is a JunkChild; the type 1 branches read its item.
     */
    private JunkChild junkModel;
    @ViewId(value = R.id.f3)
    ListView listView;
    @ViewId(value = R.id.f4)
    FloatingActionButton fab;
    private String title;
    private String path;
    /**
     * Keeps the path as it was before onCreate may replace path with its parent folder.
     */
    String originPath;
    String parentPath;
    String currentName;
    private CacheFileCallback selectionListener;
    @ViewId(value = R.id.f2)
    private FilePathTab pathTab;
    private List<JunkGroupTitle> junkGroupTitles;
    /**
     * Checked size across all groups, passed to JunkReporter when cleaning and updated by
     * onTotalSizeChanged.
     */
    private long totalCheckedSize;
    /**
     * Number of selected rows; updateCheckedCount keeps it at zero or above and colours the button
     * from it.
     */
    private int checkedCount = 0;
    private View.OnClickListener tabClickListener = new CacheItemClickListener(JunkAdvancedCacheFileActivity.this);

    /**
     * The junk item and group titles travel as objects through IntentDataHolder, not as parcels. The
     * junk item should be a JunkCategory or a JunkChild, because onCreate only handles those two.
     */
    public static void start(Activity ctx, int requestCode, Object junkEngineItem, List<JunkGroupTitle> junkGroupTitles, long totalCheckedSize) {
        Intent i = new Intent(ctx, JunkAdvancedCacheFileActivity.class);
        IntentDataHolder.getInstance().put("extra_junkModel", junkEngineItem, i);
        IntentDataHolder.getInstance().put("JunkGroupTitles", junkGroupTitles, i);
        i.putExtra("TotalCheckedSize", totalCheckedSize);
        ctx.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setDisplayShowHomeEnabled(true);
        adapter = new JunkItemAdapter(this);
        selectionListener = new CacheFileCallback(this);
        adapter.setListener(selectionListener);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.f0));
        Intent i = getIntent();
        // Without a junk item there is nothing to show, so the screen closes at once.
        Object junkEngineItem = IntentDataHolder.getInstance().get("extra_junkModel", i);
        if (junkEngineItem == null) {
            finish();
        } else {
            if (junkEngineItem != null) {
                if (junkEngineItem instanceof JunkCategory) {
                    junkItem = (JunkCategory) junkEngineItem;
                } else if (junkEngineItem instanceof JunkChild) {
                    junkModel = (JunkChild) junkEngineItem;
                    junkItem = junkModel.category;
                }
                // Type 1 takes its name and path from the JunkChild's item, type 2 from the
                // category's child; other types leave title and path null.
                switch (junkItem.getType()) {
                    case 1:
                        title = junkModel.item.getName();
                        path = junkModel.item.getPath();
                        break;
                    case 2:
                        title = junkItem.getChild().getName();
                        path = junkItem.getChild().getPath();
                        break;
                    default:
                        break;
                }
            }
            Object grouptiltes = IntentDataHolder.getInstance().get("JunkGroupTitles", i);
            if (grouptiltes == null) {
                finish();
            } else {
                junkGroupTitles = (List<JunkGroupTitle>) grouptiltes;
                totalCheckedSize = i.getLongExtra("TotalCheckedSize", 0);

                fab.setOnClickListener(new CacheClearClickListener(this));
                getToolbar().setTitle(title);
                setSupportActionBar(getToolbar());

                // When the path names a file, its parent folder is listed instead, and an empty
                // path is used if there is no parent.
                originPath = path;
                File cachePath = FileUtils.toFile(path);
                try {
                    if (cachePath != null && !cachePath.isDirectory()) {
                        cachePath = cachePath.getParentFile();
                        path = (cachePath != null) ? cachePath.getPath() : "";
                    }
                    // splitPath runs after path may have become the parent folder, so the tabs
                    // name the folder actually listed.
                    splitPath();
                    if (cachePath != null && cachePath.exists()) {
                        loadFiles(cachePath);
                    }
                    buildPathTabs();
                } catch (Exception e) {
                }
                // Registered only once setup has passed both null checks; onDestroy unregisters.
                JunkReporter.register(this);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Package-private, so only code in this package can reach it; with no rows checked it shows a
     * message instead of the dialog.
     */
    final void confirmClean() {
        if (checkedCount == 0) {
            ToastUtil.show(ResourceUtil.getString(R.string.hf));
        } else {
            JunkDialog dialog = new JunkDialog(context);
            dialog.setSuggestStr(ResourceUtil.getString(R.string.gu));
            dialog.setOkStr(ResourceUtil.getString(R.string.dv));
            dialog.setmDialogAction(new CacheClearDialogAction(this));
            DialogUtils.show(dialog);
        }
    }

    /**
     * deleteChecked runs first so result.size is filled before reporting, and the count is reset
     * last so the toast still shows how many were checked.
     */
    final void cleanChecked() {
        JunkCleanResult result = new JunkCleanResult();
        deleteChecked(result);
        cleanWithEngine(result);
        updateCheckedCount(-checkedCount);
    }

    /**
     * 调用垃圾引擎, 报告清理
     */
    private void cleanWithEngine(JunkCleanResult result) {
        // Stays empty for types other than 1 and 2, so nothing is sent for them.
        String report = "";
        switch (junkItem.getType()) {
            case 1:
                JunkReporter.reportCleanResult(totalCheckedSize, 0, junkModel, result.size, junkGroupTitles);
                ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h2), checkedCount, SizeFormatter.format(result.size)));
                report = JunkEngineHelper.buildReport("Clean_adv", result, junkModel.item);
                break;
            case 2:
                JunkReporter.reportCleanResult(totalCheckedSize, 1, junkItem, result.size, junkGroupTitles, 3);
                ToastUtil.show(StringFormatUtil.format(ResourceUtil.getString(R.string.h6), checkedCount, SizeFormatter.format(result.size)));
                report = JunkEngineHelper.buildReport("Clean_adv", result, junkItem.getChild());
                break;
        }
        if (!TextUtils.isEmpty(report)) {
            JunkEngineHelper.sendReport(JunkEngineHelper.formatReport(report));
        }
    }

    /**
     * For a path such as "/sdcard/a/cache", currentName becomes "cache" and parentPath
     * "/sdcard/a"; a path with no "/" leaves both unchanged.
     */
    private void splitPath() {
        if (!TextUtils.isEmpty(path)) {
            int i = path.lastIndexOf("/");
            if (i != -1) {
                currentName = path.substring(i + 1, path.length());
                parentPath = path.substring(0, i);
            }
        }
    }

    /**
     * 加载文件列表数据
     *
     * @param file
     */
    void loadFiles(File file) {
        // The adapter's own list is cleared and refilled, so earlier selections are dropped and
        // checkedCount restarts at zero.
        List<FileInfo> items = adapter.getItems();
        items.clear();
        checkedCount = 0;
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    FileInfo item = toFileItem(f);
                    items.add(item);
                }
            }
        }
        // Collections.sort needs FileInfo to be Comparable, so rows follow FileInfo's natural
        // order.
        Collections.sort(adapter.getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Files record their byte length and folders record how many entries they hold; a folder whose
     * listing returns null counts as 0.
     */
    private FileInfo toFileItem(File file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.name = file.getName();
        fileInfo.lastModified = file.lastModified();
        fileInfo.isDirectory = file.isDirectory();
        fileInfo.path = file.getPath();
        if (!fileInfo.isDirectory) {
            fileInfo.size = file.length();
        } else {
            File[] array = file.listFiles();
            fileInfo.childCount = (array == null) ? 0 : array.length;
        }
        return fileInfo;
    }

    public void buildPathTabs() {
        if (!TextUtils.isEmpty(currentName)) {
            FilePathTab pathView = pathTab;
            pathView.removeAllTabs();
            pathView.setShouldExpand(false);
            pathView.setOnClickListener(tabClickListener);
            int pos = 0;
            int start = 0;
            // Appending "/#end" puts a separator after the last segment so the loop emits it;
            // "#end" itself is never emitted because no separator follows it.
            String name = currentName;
            if (!name.equals(File.separator)) {
                name = name + "/#end";
            }
            // For currentName "cache" the name is "cache/#end": the first separator is at 5,
            // giving one tab "cache" with path "cache", and the search from 6 finds none and
            // stops.
            while (start != -1) {
                int sepPos = name.indexOf(File.separator, start);
                if (sepPos == -1) break;
                String text = name.substring(start, sepPos);
                // An empty segment, as in "/", is shown as the separator itself.
                if (TextUtils.isEmpty(text)) {
                    text = File.separator;
                }
                String path = currentName.substring(0, sepPos);
                pathView.addTextTab(pos++, text, path);
                start = sepPos + 1;
            }

            //设置高亮
            pathView.setCurrentPosition(pathView.getTabCount() - 1);
            pathView.notifyDataSetChanged();
        }
    }

    /**
     * Removing through the iterator keeps the loop valid while selected rows are dropped from the
     * adapter's list.
     */
    public void deleteChecked(JunkCleanResult result) {
        List<FileInfo> items = adapter.getItems();
        for (Iterator<FileInfo> iterator = items.iterator(); iterator.hasNext(); ) {
            FileInfo item = iterator.next();
            if (item.selected) {
                File file = new File(item.path);
                // The same result is read afterwards in cleanWithEngine for the freed size.
                FileUtils.deleteFile(file, result);
                iterator.remove();
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onTotalSizeChanged(long newTotalCheckedSize) {
        totalCheckedSize = newTotalCheckedSize;
    }

    @Override
    public void onCountChanged(int newCheckedCount) {
    }

    @Override
    public void onCheckedChanged(int newCheckedCount, int changed) {
    }

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Takes a signed change; cleanChecked passes -checkedCount to bring it to zero, which turns
     * the button grey.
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

    /**
     * Clears the adapter's listener and context and unregisters from JunkReporter so callbacks
     * stop after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.setListener(null);
        context = null;
        JunkReporter.unregister(this);
    }
}
