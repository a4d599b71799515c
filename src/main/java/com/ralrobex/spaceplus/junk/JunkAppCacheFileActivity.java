/*
 * Lists the contents of the folder given by the "route" extra, under the app name from "appname".
 * A route that names a file is replaced by its parent folder. parsePath splits currentPath into
 * parentPath and currentName. showDirectory fills the adapter with a sorted FileInfo for each
 * child. buildPathTabs builds path tabs from currentName. Any exception during setup is swallowed,
 * which can leave the list or tabs empty.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.adapter.JunkListAdapter;
import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.junk.view.FilePathTab;
import com.ralrobex.spaceplus.util.FileUtils;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.io.File;
import java.util.Collections;

public class JunkAppCacheFileActivity extends BaseActivity {
    @ViewId(R.id.f3)
    ListView listView;

    @ViewId(R.id.f2)
    private FilePathTab pathTab;
    String currentPath;
    String parentPath;
    String currentName;

    private String appName;

    private JunkListAdapter adapter;

    private FileCallback callback;

    /**
     * Keeps the route exactly as received, before the code below may swap it for the parent
     * folder.
     */
    String initialPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        adapter = new JunkListAdapter(this);
        callback = new FileCallback(this);
        adapter.setSelectionCallback(callback);
        listView.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            currentPath = intent.getStringExtra("route");
            appName = intent.getStringExtra("appname");
        }
        getToolbar().setTitle(appName);
        setSupportActionBar(getToolbar());

        initialPath = currentPath;
        // Null is allowed here; every later use checks for it.
        File rootPath  = FileUtils.getFile(currentPath);
        try {
            // For example, "/sdcard/a/b.txt" becomes "/sdcard/a". A file with no parent gives "",
            // so parsePath sets nothing and buildPathTabs returns early.
            if(rootPath!= null &&  !rootPath.isDirectory()) {
                rootPath = rootPath.getParentFile();
                currentPath = rootPath!=null?rootPath.getPath():"";
            }
            parsePath();
            // A folder that does not exist leaves the list empty.
            if(rootPath!= null && rootPath.exists()){
                showDirectory(rootPath);
            }
            buildPathTabs();
        } catch (Exception e){
            // not handled
        }

        setActionBarTitle(R.string.mr);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    /**
     * Splits at the last '/'. For example, "/sdcard/a" has its slash at index 7, giving
     * currentName "a" and parentPath "/sdcard". A path with no slash leaves both unchanged.
     */
    private void parsePath(){
        if(!TextUtils.isEmpty(currentPath)){
            int lastSlash = currentPath.lastIndexOf("/");
            if(lastSlash != -1){
                currentName = currentPath.substring(lastSlash+1, currentPath.length());
                parentPath = currentPath.substring(0, lastSlash);
            }
        }
    }

    /**
     * Rebuilds the adapter's items from scratch. listFiles returns null for an unreadable folder,
     * which gives an empty list. The order is FileInfo's natural ordering.
     */
    void showDirectory(File parentFile){
        adapter.getItems().clear();

        File[] fileList = parentFile.listFiles();
        if(fileList != null && fileList.length > 0){
            for(File file : fileList){
                FileInfo info = toFileInfo(file);
                adapter.getItems().add(info);
            }
        }
        Collections.sort(adapter.getItems());
        adapter.notifyDataSetChanged();
    }



    /**
     * A file gets its byte length. A folder gets only its direct child count, which is 0 when it
     * cannot be listed.
     */
    private FileInfo toFileInfo(File file){
        FileInfo fileInfo = new FileInfo();
        fileInfo.name = file.getName();
        fileInfo.lastModified = file.lastModified();
        fileInfo.isDirectory = file.isDirectory();
        fileInfo.path = file.getPath();
        if(!fileInfo.isDirectory) {
            fileInfo.size = file.length();
        } else {
            File[] subList = file.listFiles();
            fileInfo.childCount = subList == null ? 0 : subList.length;
        }

        return fileInfo;
    }

    private View.OnClickListener tabClickListener = new FileItemClickListener(this);

    /**
     * Tabs come from currentName only, not from the full path. Each tab carries the prefix of
     * currentName up to its separator.
     */
    public void buildPathTabs() {
        if (TextUtils.isEmpty(currentName)) {
            return;
        }
        FilePathTab filePathTab = pathTab;
        filePathTab.removeAllTabs();
        filePathTab.setShouldExpand(false);
        filePathTab.setOnClickListener(tabClickListener);
        String resolvingPath = currentName;
        int previous = 0;
        int current = 0;

        int i = 0;
        // The "/#end" suffix makes the last segment end in a separator so the loop emits it. For
        // example, "a" becomes "a/#end", which yields the single tab "a" with the prefix "a". The
        // next search finds no separator and stops.
        if (!resolvingPath.equals(File.separator)) {
            resolvingPath = resolvingPath + "/#end";
        }
        while (current != -1) {
            current = resolvingPath.indexOf(File.separator, previous);
            if (current == -1) {
                break;
            }
            String name = resolvingPath.substring(previous, current);
            if (TextUtils.isEmpty(name)) {
                name = File.separator;
            }
            filePathTab.addTextTab(i, name, currentName.substring(0, current));
            previous = current + 1;
            i++;
        }
        // Selects the last tab, the deepest segment.
        filePathTab.setCurrentPosition(filePathTab.getTabCount() - 1);
        filePathTab.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Detaching the callback keeps the adapter from calling into the destroyed activity
        // through FileCallback.
        adapter.setSelectionCallback(null);
        context = null;
    }
}
