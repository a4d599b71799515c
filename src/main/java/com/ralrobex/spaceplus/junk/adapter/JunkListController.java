package com.ralrobex.spaceplus.junk.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.boost.view.ProcessDetailDialog;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.JunkAppCacheFileActivity;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.Junk;
import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;
import com.ralrobex.spaceplus.junk.view.CustomLoading;
import com.ralrobex.spaceplus.junk.view.ExpandChildListLayout;
import com.ralrobex.spaceplus.junk.view.JunkApkUselessDialog;
import com.ralrobex.spaceplus.junk.view.JunkAppSizeDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.AnimationUtil;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.g.d;

/**
 * Adapter of the junk screen's expandable list: one group per junk kind (JunkGroupTitle), one
 * row per engine row (JunkChildItem). While the scan runs the groups only show a loading mark and
 * their size; once it has finished, refreshGroup builds each group's rows from the scan result.
 * Row actions (dialogs, removal, cleaning one row) are handled here and reported to the screen
 * through the three listeners.
 */
public class JunkListController extends BaseExpandableListAdapter {
    private static final String TAG = JunkListController.class.getSimpleName();

    /** group types of the junk screen (see JunkActivity.initGroups) */
    private static final int GROUP_APP_CACHE = 0;
    private static final int GROUP_RESIDUAL = 1;
    private static final int GROUP_APK = 3;
    private static final int GROUP_SYSTEM_CACHE = 4;
    private static final int GROUP_MEMORY = 5;

    final JunkActivity activity;
    /**
     * The screen's own group list, shared with it and the presenter.
     */
    final List<JunkGroupTitle> groups;
    private final LayoutInflater inflater;

    CheckChangeListener checkChangeListener;
    SelectionListener selectionListener;
    JunkActionListener actionListener;

    /**
     * The scan result the rows are built from.
     */
    private List<JunkCategory> categories = new ArrayList<JunkCategory>();
    /**
     * The process behind each row of the memory group.
     */
    private final Map<JunkChildItem, ProcessModel> processes = new IdentityHashMap<JunkChildItem, ProcessModel>();
    private boolean scanFinished = false;

    public JunkListController(JunkActivity activity, List<JunkGroupTitle> groups) {
        this.activity = activity;
        this.groups = groups;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setActionListener(JunkActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Keeps the scan result; refreshGroup turns it into rows.
     */
    public void setCategories(List<JunkCategory> categories) {
        this.categories = categories == null ? new ArrayList<JunkCategory>() : new ArrayList<JunkCategory>(categories);
    }

    // ---------------------------------------------------------------- ExpandableListAdapter

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition < groups.size() ? groups.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LoadingHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof LoadingHolder)) {
            convertView = inflater.inflate(R.layout.junk_group_item, parent, false);
            holder = new LoadingHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.junk_group_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.junk_group_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.junk_group_desc);
            holder.loadingView = (CustomLoading) convertView.findViewById(R.id.junk_group_loading);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.junk_group_retry);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.junk_group_check);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.junk_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (LoadingHolder) convertView.getTag();
        }
        JunkGroupTitle group = groups.get(groupPosition);
        if (group.iconResId != 0) {
            holder.iconView.setImageDrawable(d.b(group.iconResId));
        }
        holder.titleView.setText(group.title);
        holder.summaryView.setText(group.description);
        if (group.state == JunkGroupTitle.STATE_LOADING && !scanFinished) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.showLoading();
            holder.checkBox.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.loadingView.stop();
            holder.loadingView.setVisibility(View.GONE);
            if (group.hasChild()) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.arrowView.setImageDrawable(d.b(isExpanded ? R.drawable.sk_expand_group : R.drawable.sk_arrow_down));
                if (group.showRetry) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.badgeView.setOnClickListener(new PositionClickListener(this, groupPosition));
                } else {
                    holder.badgeView.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(group.isChecked);
                    holder.checkBox.setOnClickListener(new IndexClickListener(this, groupPosition));
                }
            } else {
                holder.arrowView.setVisibility(View.GONE);
                holder.badgeView.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        JunkItemHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof JunkItemHolder)) {
            convertView = inflater.inflate(R.layout.junk_child_item, parent, false);
            holder = new JunkItemHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (JunkItemHolder) convertView.getTag();
        }
        // A recycled row may still be the collapsed one of a removed item.
        convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        convertView.setVisibility(View.VISIBLE);

        JunkGroupTitle title = groups.get(groupPosition);
        JunkChildItem item = title.getChildren().get(childPosition);
        if (item.hasChild()) {
            item.refreshCheckStatus();
        }
        bindIcon(holder.iconView, item);
        holder.titleView.setText(item.getDisplayName());
        if (TextUtils.isEmpty(item.description)) {
            holder.summaryView.setVisibility(View.GONE);
        } else {
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryView.setText(item.description);
        }
        holder.sizeView.setText(item.sizeText);
        holder.checkBox.setChecked(item.isChildChecked);
        int textColor87 = d.a(item.isChildChecked ? R.color.sk_item_text_color_87 : R.color.sk_item_text_color_30);
        int textColor54 = d.a(item.isChildChecked ? R.color.sk_item_text_color_54 : R.color.sk_item_text_color_30);
        holder.titleView.setTextColor(textColor87);
        holder.summaryView.setTextColor(textColor54);
        holder.sizeView.setTextColor(textColor54);
        if (item.hasChild()) {
            holder.checkBox.setOnClickListener(new GroupCheckClickListener(this, item, title, groupPosition, childPosition));
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageDrawable(d.b(item.expanded ? R.drawable.sk_expand_group : R.drawable.sk_arrow_down));
            holder.arrowView.setOnClickListener(new ExpandToggleListener(this, item));
            if (item.expanded) {
                holder.childListLayout.setVisibility(View.VISIBLE);
                holder.childListLayout.setmChildViewList(true, item.getChildren(),
                        new ChildCleanCallback(this, item, groupPosition, childPosition));
            } else {
                holder.childListLayout.removeAllViews();
                holder.childListLayout.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setOnClickListener(new ChildCheckClickListener(this, item, groupPosition, childPosition));
            holder.arrowView.setVisibility(View.GONE);
            holder.childListLayout.removeAllViews();
            holder.childListLayout.setVisibility(View.GONE);
        }
        holder.rowLayout.setOnClickListener(new ChildActionClickListener(this, groupPosition, childPosition, item));
        holder.dividerView.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * APKs show their own icon, apps theirs; other rows the icon their group gave them.
     */
    private void bindIcon(ImageView view, JunkChildItem item) {
        APKModel apk = item.junkModel != null ? item.junkModel.getApkModel() : null;
        if (apk != null) {
            if (apk.type == APKModel.TYPE_NOT_INSTALLED) {
                ImageLoader.getInstance().display(view, apk.getApkIconUri(), false);
            } else {
                ImageLoader.getInstance().display(view, apk.getIconUri(), true);
            }
        } else if (!TextUtils.isEmpty(item.packageName)) {
            ImageLoader.getInstance().display(view, item.packageName, true);
        } else if (item.iconResId != 0) {
            view.setImageResource(item.iconResId);
        } else if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageLoader.getInstance().display(view, item.iconUrl, true);
        } else {
            view.setImageDrawable(null);
        }
    }

    // ---------------------------------------------------------------- scan progress

    /**
     * A group's size is known: it stops loading and shows the size.
     */
    public void updateGroupProgress(int groupType, long size) {
        JunkGroupTitle group = findGroup(groupType);
        if (group != null) {
            group.size = size;
            group.sizeText = SizeFormatter.formatSize(size);
            group.description = group.sizeText;
            group.state = JunkGroupTitle.STATE_DONE;
            notifyDataSetChanged();
        }
    }

    /**
     * No group loads any more, whether its size arrived or not.
     */
    public void onScanFinished() {
        scanFinished = true;
        for (JunkGroupTitle group : groups) {
            group.state = JunkGroupTitle.STATE_DONE;
            if (group.sizeText == null) {
                group.sizeText = SizeFormatter.formatSize(group.size);
                group.description = group.sizeText;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes every group's size and check state from its rows.
     */
    public void refreshGroups() {
        for (JunkGroupTitle group : groups) {
            if (group.hasChild()) {
                long size = 0;
                for (JunkChildItem item : group.getChildren()) {
                    if (item.hasChild()) {
                        item.refreshCheckStatus();
                    }
                    size += item.size;
                }
                group.size = size;
                group.sizeText = SizeFormatter.formatSize(size);
                group.description = group.sizeText;
                group.refreshCheckStatus();
            }
        }
    }

    /**
     * Builds the rows of the group of the given type from the scan result (the memory group from
     * the engine's process list). Does nothing for a type no group has.
     */
    public void refreshGroup(int groupType) {
        JunkGroupTitle group = findGroup(groupType);
        if (group == null) {
            return;
        }
        int groupId = groups.indexOf(group);
        List<JunkChildItem> rows = new ArrayList<JunkChildItem>();
        if (groupType == GROUP_MEMORY) {
            List<ProcessModel> list = JunkEngineWrapper.getInstance().getProcessList();
            if (list != null) {
                for (ProcessModel process : list) {
                    JunkChildItem row = buildProcessRow(group, process);
                    row.groupId = groupId;
                    row.childId = rows.size();
                    rows.add(row);
                }
            }
        } else {
            for (JunkCategory category : categories) {
                if (category.id() != groupType || category.getType() == JunkCategory.TYPE_EMPTY) {
                    continue;
                }
                JunkChildItem row = buildRow(group, category);
                row.groupId = groupId;
                row.childId = rows.size();
                rows.add(row);
            }
        }
        group.getChildren().clear();
        group.getChildren().addAll(rows);
        long size = 0;
        for (JunkChildItem row : rows) {
            size += row.size;
        }
        if (!rows.isEmpty()) {
            group.size = size;
            group.sizeText = SizeFormatter.formatSize(size);
            group.description = group.sizeText;
        }
        group.state = JunkGroupTitle.STATE_DONE;
        group.refreshCheckStatus();
    }

    /**
     * The list row of an engine row (the advanced screen builds its rows the same way).
     */
    public static JunkChildItem buildRow(JunkGroupTitle group, JunkCategory category) {
        JunkChildItem row = new JunkChildItem();
        BaseJunkBean bean = category.getBean();
        JunkItem cacheItem = category.getJunkBean();
        APKModel apk = category.getApkModel();
        Junk first = category.getChild();
        row.junkModel = category;
        row.junkBean = bean;
        row.junkType = bean.getJunkType();
        if (apk != null) {
            row.name = apk.getName();
            row.packageName = apk.getPackageName();
        } else if (cacheItem != null) {
            row.name = cacheItem.getName();
            row.packageName = cacheItem.getPackageName();
        }
        row.title = bean.getTitle();
        if (TextUtils.isEmpty(row.name)) {
            row.name = first.getName();
        }
        row.path = first.getPath();
        row.description = first.getSuggestion();
        row.iconResId = group.iconResId;
        row.isChildChecked = bean.isChecked();
        long size = 0;
        for (Junk junk : category.junks()) {
            size += junk.size();
        }
        row.size = size;
        row.sizeText = SizeFormatter.formatSize(size);
        if (row.path != null) {
            // the file or folder itself (the big file dialog shows and opens it)
            row.fileInfo = new FileInfo();
            row.fileInfo.name = row.name;
            row.fileInfo.path = row.path;
            row.fileInfo.size = size;
            row.fileInfo.isDirectory = new File(row.path).isDirectory();
        }
        // App cache rows list their folders one by one, so each can be (un)checked on its own.
        if (group.type == GROUP_APP_CACHE) {
            for (Junk junk : category.junks()) {
                JunkChild child = new JunkChild();
                child.name = junk.getName();
                child.title = junk.getName();
                child.description = junk.getSuggestion();
                child.path = junk.getPath();
                child.size = junk.size();
                child.sizeText = SizeFormatter.formatSize(junk.size());
                child.isChildChecked = junk.isChecked();
                child.keyPrefix = row.packageName;
                child.junkType = row.junkType;
                child.category = category;
                child.item = junk;
                child.junkBean = bean;
                child.junkItem = cacheItem;
                row.children.add(child);
            }
            row.refreshCheckStatus();
        }
        return row;
    }

    private JunkChildItem buildProcessRow(JunkGroupTitle group, ProcessModel process) {
        JunkChildItem row = new JunkChildItem();
        row.packageName = process.getPackageName();
        row.name = TextUtils.isEmpty(process.getAppName()) ? process.getPackageName() : process.getAppName();
        row.iconResId = group.iconResId;
        row.size = process.getMemorySize();
        row.sizeText = SizeFormatter.formatSize(row.size);
        row.isChildChecked = process.isChecked();
        processes.put(row, process);
        return row;
    }

    private JunkGroupTitle findGroup(int groupType) {
        for (JunkGroupTitle group : groups) {
            if (group.type == groupType) {
                return group;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- group clicks

    /**
     * The check box (or the pinned header's) of a group: every row of it follows the group.
     */
    public void onGroupHeaderClick(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return;
        }
        JunkGroupTitle group = groups.get(groupPosition);
        boolean checked = !group.isChecked;
        group.isChecked = checked;
        if (group.type == GROUP_MEMORY) {
            for (JunkChildItem row : group.getChildren()) {
                ProcessModel process = processes.get(row);
                if (process != null) {
                    process.setChecked(checked);
                }
            }
        }
        if (selectionListener != null) {
            selectionListener.onGroupChecked(checked, groupPosition);
        }
        group.refreshCheckStatus();
        notifyDataSetChanged();
    }

    /**
     * A tap on a group's check box or retry mark.
     */
    void onItemClick(int groupPosition) {
        onGroupHeaderClick(groupPosition);
    }

    // ---------------------------------------------------------------- row actions

    /**
     * The dialog of a tapped row: process details for the memory group, the APK dialog for the
     * APK group, the size dialog (white list / open / clean) otherwise.
     */
    void showJunkDialog(int groupPosition, View view, int childPosition, JunkChildItem item) {
        JunkGroupTitle group = groups.get(groupPosition);
        if (group.type == GROUP_MEMORY) {
            ProcessModel process = processes.get(item);
            if (process != null) {
                ProcessDetailDialog dialog = new ProcessDetailDialog(activity, process);
                dialog.setActionListener(new ProcessActionCallback(this, view, childPosition, item));
                DialogUtils.show(dialog);
            }
        } else if (group.type == GROUP_APK) {
            JunkApkUselessDialog dialog = new JunkApkUselessDialog(activity);
            dialog.setItem(item);
            dialog.setmDialogAction(new ApkUselessDialogCallback(this, item, view, childPosition));
            DialogUtils.show(dialog);
        } else {
            int type = group.type == GROUP_SYSTEM_CACHE ? 4 : (group.type == GROUP_APP_CACHE ? 2 : 1);
            JunkAppSizeDialog dialog = new JunkAppSizeDialog(activity);
            dialog.setItem(item, type);
            dialog.setmDialogAction(new AppSizeDialogCallback(this, item, type, view, childPosition));
            DialogUtils.show(dialog);
        }
    }

    /**
     * Folds the row's view away, then drops the row (AnimationEndListener).
     */
    void removeItem(View view, int childPosition, JunkChildItem item) {
        if (view == null) {
            onItemRemoved(childPosition, item);
        } else {
            AnimationUtil.collapse(view, new AnimationEndListener(this, childPosition, item), 300);
        }
    }

    /**
     * Drops a row from its group and takes its size off the screen's totals.
     */
    void onItemRemoved(int childPosition, JunkChildItem item) {
        for (int i = 0; i < groups.size(); i++) {
            JunkGroupTitle group = groups.get(i);
            if (group.getChildren().contains(item)) {
                removeChild(i, item);
                return;
            }
        }
    }

    /**
     * Drops the row with the given engine key (group and row index are a hint).
     */
    public void onItemRemoved(int groupId, int childId, String key, Object extra) {
        for (int i = 0; i < groups.size(); i++) {
            for (JunkChildItem item : groups.get(i).getChildren()) {
                if (item.junkModel != null && key != null && key.equals(item.junkModel.getKey())) {
                    removeChild(i, item);
                    return;
                }
            }
        }
        NLog.d(TAG, "no row %d/%d with key %s", groupId, childId, key);
    }

    /**
     * Removes a row from the group at groupIndex: the group shrinks, an emptied group goes, and
     * the screen's selected and total sizes drop by the row.
     */
    public void removeChild(int groupIndex, JunkChildItem item) {
        if (groups.isEmpty()) {
            return;
        }
        JunkGroupTitle group = groups.get(Math.max(0, Math.min(groupIndex, groups.size() - 1)));
        if (!group.getChildren().contains(item)) {
            // The index may be stale (or a row index); the row is looked up in every group.
            group = null;
            for (JunkGroupTitle candidate : groups) {
                if (candidate.getChildren().contains(item)) {
                    group = candidate;
                    break;
                }
            }
            if (group == null) {
                return;
            }
        }
        group.getChildren().remove(item);
        processes.remove(item);
        group.size -= item.size;
        group.sizeText = SizeFormatter.formatSize(group.size);
        group.description = group.sizeText;
        if (!group.hasChild()) {
            groups.remove(group);
        } else {
            group.refreshCheckStatus();
        }
        if (actionListener != null) {
            long checkedSize = item.hasChild() ? item.getCheckedSize(false) : (item.isChildChecked ? item.size : 0);
            int checkedCount = 0;
            if (item.hasChild()) {
                for (JunkChild child : item.getChildren()) {
                    if (child.isChildChecked) {
                        checkedCount++;
                    }
                }
            } else if (item.isChildChecked) {
                checkedCount = 1;
            }
            if (checkedSize > 0 || checkedCount > 0) {
                actionListener.onSelectionSizeChanged(false, checkedSize, checkedCount);
            }
            actionListener.onChildCheckChanged(false, false, item.size, 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops one process now (the process dialog's clean).
     */
    void cleanProcess(ProcessModel process) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(process.getPackageName());
        }
        process.onCleaned();
    }

    /**
     * Keeps the process out of later scans and cleans (the boost white list).
     */
    void saveIgnoredProcess(ProcessModel process, boolean ignored) {
        process.setIgnored(ignored);
        if (ignored) {
            ProcessManager.getInstance().add(process.getPackageName(), process.getAppName());
            notifyIgnored(TextUtils.isEmpty(process.getAppName()) ? process.getPackageName() : process.getAppName());
        }
    }

    /**
     * Shows the files of a row in the file browser.
     */
    void openPath(String path, String name) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(activity, JunkAppCacheFileActivity.class);
        intent.putExtra("route", path);
        intent.putExtra("appname", name);
        ActivityUtils.startActivitySafely(activity, intent);
    }

    /**
     * "name was added to the ignore list".
     */
    void notifyIgnored(String name) {
        String text = StringFormatUtil.format(ResourceUtil.getString(R.string.gb), name);
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cleans the engine row of one list row at once (the row dialogs' clean). The beans name the
     * row; the one of them found in the scan result is cleaned.
     */
    void cleanJunk(int junkType, BaseJunkBean junkBean, BaseJunkBean bean, APKModel apk) {
        JunkCategory target = null;
        for (JunkCategory category : categories) {
            BaseJunkBean rowBean = category.getBean();
            if (rowBean == junkBean || rowBean == bean || rowBean == apk) {
                target = category;
                break;
            }
        }
        if (target == null) {
            NLog.d(TAG, "cleanJunk: row of type %d not in the scan result", junkType);
            return;
        }
        categories.remove(target);
        if (actionListener != null) {
            actionListener.onItemsLoaded(new ArrayList<JunkCategory>(Collections.singletonList(target)));
        }
    }

    /**
     * The checked processes of the memory group (the ones the clean stops).
     */
    public List<ProcessModel> getCheckedProcesses() {
        List<ProcessModel> list = new ArrayList<ProcessModel>();
        for (JunkGroupTitle group : groups) {
            if (group.type != GROUP_MEMORY) {
                continue;
            }
            for (JunkChildItem row : group.getChildren()) {
                ProcessModel process = processes.get(row);
                if (process != null && row.isChildChecked) {
                    list.add(process);
                }
            }
        }
        return list;
    }

    /**
     * Memory of the checked processes.
     */
    public long getSelectedMemorySize() {
        long size = 0;
        for (JunkGroupTitle group : groups) {
            if (group.type != GROUP_MEMORY) {
                continue;
            }
            for (JunkChildItem row : group.getChildren()) {
                if (row.isChildChecked) {
                    size += row.size;
                }
            }
        }
        return size;
    }
}
