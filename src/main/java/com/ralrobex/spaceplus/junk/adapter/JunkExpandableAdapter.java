/*
 * Feeds an expandable list, with junk items as groups and their children as child rows. Counts and
 * lookups read the shared item list directly. Ids are plain positions and are declared unstable,
 * and views are recycled through holders stored as view tags. Group rows show the title, a
 * formatted size, an icon chosen by a fixed priority and an arrow that follows the list's
 * expansion state. Child rows show the title, size and a checkbox whose clicks are taken by the
 * divider view through a listener built on each bind.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.JunkDialog;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.List;

import solid.ren.skinlibrary.g.d;

/**
 *         垃圾列表的Adapter
 */
public class JunkExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference as passed to the constructor, so changes made to that list elsewhere
     * appear on the next redraw.
     */
    private List<JunkChildItem> groups;
    private LayoutInflater inflater;
    private Context context;
    
    /**
     * Null until setListener is called.
     */
    CheckChangeListener2 listener;
    
    

    /**
     * 构造器,传递上下文(上下文，组数据)
     * 
     * @param context
     *            上下文
     * @param groups
     *            组数据
     */
    public JunkExpandableAdapter(Context context, List<JunkChildItem> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list, inflater and context unset, so the count and row methods can only work with
     * an adapter built by the other constructor.
     */
    public JunkExpandableAdapter() {
        
    }


    /**
     * 获得组的个数
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * 根据组的位置获得子数据的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group position gives zero children instead of throwing; for example,
        // position 3 with three groups returns 0.
        return groupPosition < groups.size() ? groups.get(groupPosition).getChildren().size() : 0;
    }

    /**
     * 根据获得组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 根据组位置和子数据位置获得子数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * 获得组ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they shift when items are removed; hasStableIds returns false to
        // match.
        return groupPosition;
    }

    /**
     * 获得子ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 当前类是否为存在稳定的ID
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows keep their holder under the R.id.k tag key, while child rows use the plain
        // tag.
        CacheTitleHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bp, parent, false);
            viewHolder = new CacheTitleHolder(this, convertView);
            convertView.setTag(R.id.k, viewHolder);
        } else {
            viewHolder = (CacheTitleHolder) convertView.getTag(R.id.k);
        }

        JunkChildItem group = (JunkChildItem) this.getGroup(groupPosition);
        // A null item leaves the recycled view's previous text and icon in place; only the arrow
        // is updated.
        if (group != null) {
            viewHolder.title.setText(group.title);
            // An empty formatted size is shown as "0.00KB".
            viewHolder.subtitle.setText(formatSize(formatSize(SizeFormatter.formatSize(group.size))));
            bindGroupIcon(viewHolder, group);
        }

        // The arrow follows the expanded state passed in by the list, not the item's own expanded
        // flag.
        if (isExpanded) {
            viewHolder.badge.setImageDrawable(d.b(R.drawable.sk_expand_group));
        } else {
            viewHolder.badge.setImageDrawable(d.b(R.drawable.sk_arrow_down));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CacheGroupHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bo, parent, false);
            viewHolder = new CacheGroupHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CacheGroupHolder) convertView.getTag();
        }

        JunkChild child = (JunkChild) getChild(groupPosition, childPosition);
        if (child != null) {
            viewHolder.title.setText(child.title);
            viewHolder.subtitle.setText(formatSize(SizeFormatter.formatSize(child.size)));
            viewHolder.checkBox.setChecked(child.isChildChecked);
            viewHolder.applyColors(child);
        }
        // 初始化checkbox接口，记录接口的参数
        viewHolder.checkBox.setClickable(false);
        viewHolder.divider.setOnClickListener(new ChildCheckListener(this, viewHolder, child));
        

        return convertView;
    }

    /**
     * 指定组位置的子位置项是否可以选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either becomes "0.00KB".
     */
    private String formatSize(String sizeDesc) {
        return TextUtils.isEmpty(sizeDesc) ? "0.00KB" : sizeDesc;
    }

    /**
     * Icon priority: APK model first (type 4 by file path, other types by package name), then
     * iconResId, then packageName. If none applies, the icon is cleared.
     */
    private void bindGroupIcon(CacheTitleHolder viewHolder, JunkChildItem group) {

        // junkModel is dereferenced without a null check, so every group must carry a model.
        APKModel model = group.junkModel.getApkModel();
        if (model != null) {
            if (model.type == 4) {
                ImageLoader.getInstance().loadIcon(viewHolder.icon, model.getPath(), false);
            } else {
                ImageLoader.getInstance().loadIcon(viewHolder.icon, model.getPackageName(), true);
            }
        } else if (group.iconResId != 0) {
            viewHolder.icon.setImageResource(group.iconResId);
        } else if (!TextUtils.isEmpty(group.packageName)) {
            ImageLoader.getInstance().loadIcon(viewHolder.icon, group.packageName, true);
        } else {
            // Clearing the drawable keeps a recycled row from showing another item's icon.
            viewHolder.icon.setImageDrawable(null);
        }
    }

    // 子项点击时弹出的清理确认对话框
    void showJunkDialog(JunkChild child, CacheGroupHolder holder) {
        // The suggestion and button texts come from string resources, and the dialog action is
        // built with this child and holder.
        JunkDialog dialog = new JunkDialog(context);
        dialog.setSuggestStr(ResourceUtil.getString(R.string.gs));
        dialog.setOkStr(ResourceUtil.getString(R.string.gw));
        dialog.setmDialogAction(new CacheDialogAction(this, child, holder));
        DialogUtils.showDialog(dialog);
    }
    /**
     * 检测更改监听器
     */
    public void setListener(CheckChangeListener2 listener1) {
        this.listener = listener1;
    }
}
