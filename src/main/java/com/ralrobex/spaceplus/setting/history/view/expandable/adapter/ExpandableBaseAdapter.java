package com.ralrobex.spaceplus.setting.history.view.expandable.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.setting.history.view.expandable.holder.ChildViewHolder;
import com.ralrobex.spaceplus.setting.history.view.expandable.holder.GroupViewHolder;
import com.ralrobex.spaceplus.setting.history.view.expandable.item.ChildItem;
import com.ralrobex.spaceplus.setting.history.view.expandable.item.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over groups that expand into child rows. displayItems holds what is shown:
 * a GroupItem for each group, followed by the group's children while it is expanded. Groups start
 * collapsed; a click on a group row toggles it. It also supplies sticky header views: every row
 * has the header id of its group (getGroupId), and the header is built by createViewHolder and
 * bound by bindHeaderViewHolder.
 */
public abstract class ExpandableBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    protected List<Object> displayItems;

    /**
     * @param groups the group data, each a ChildItem; the display order is the list's order now
     */
    public ExpandableBaseAdapter(List groups) {
        displayItems = new ArrayList<Object>();
        if (groups != null) {
            for (Object group : groups) {
                displayItems.add(new GroupItem((ChildItem) group));
            }
        }
    }

    /**
     * The shown row: a GroupItem for a group row, the child object for a child row.
     */
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position) instanceof GroupItem ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GroupViewHolder holder = createGroupViewHolder(parent);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return createChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = displayItems.get(position);
        if (item instanceof GroupItem) {
            GroupItem group = (GroupItem) item;
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            bindGroupHolder(groupHolder, position, group.getData());
            groupHolder.setArrowRotation(group.isExpanded());
        } else {
            bindChildViewHolder((ChildViewHolder) holder, position, item);
        }
    }

    /**
     * Expands a collapsed group and collapses an expanded one; returns the new state. The group
     * row itself is not rebound: its holder shows the change.
     */
    @Override
    public boolean onGroupClick(int adapterPosition) {
        if (adapterPosition < 0 || adapterPosition >= displayItems.size()
                || !(displayItems.get(adapterPosition) instanceof GroupItem)) {
            return false;
        }
        GroupItem group = (GroupItem) displayItems.get(adapterPosition);
        if (group.isExpanded()) {
            collapseGroup(adapterPosition);
        } else {
            expandGroup(adapterPosition);
        }
        return group.isExpanded();
    }

    /**
     * Shows the children of the group row at position. Does nothing if it is not a group row or
     * is already expanded.
     */
    public void expandGroup(int position) {
        if (position < 0 || position >= displayItems.size() || !(displayItems.get(position) instanceof GroupItem)) {
            return;
        }
        GroupItem group = (GroupItem) displayItems.get(position);
        if (group.isExpanded()) {
            return;
        }
        group.setExpanded(true);
        List<?> children = group.getData().getChildList();
        if (children != null && !children.isEmpty()) {
            displayItems.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    /**
     * Hides the children of the group row at position.
     */
    public void collapseGroup(int position) {
        if (position < 0 || position >= displayItems.size() || !(displayItems.get(position) instanceof GroupItem)) {
            return;
        }
        GroupItem group = (GroupItem) displayItems.get(position);
        if (!group.isExpanded()) {
            return;
        }
        group.setExpanded(false);
        int count = 0;
        while (position + 1 < displayItems.size() && !(displayItems.get(position + 1) instanceof GroupItem)) {
            displayItems.remove(position + 1);
            count++;
        }
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    public abstract GroupViewHolder createGroupViewHolder(ViewGroup parent);

    public abstract ChildViewHolder createChildViewHolder(ViewGroup parent);

    /**
     * @param item the group's data
     */
    public abstract void bindGroupHolder(GroupViewHolder holder, int position, ChildItem item);

    /**
     * @param child the child object shown at position
     */
    public abstract void bindChildViewHolder(ChildViewHolder holder, int position, Object child);

    /**
     * Header id of the row at position: rows of one group share it, so they share one header.
     */
    public abstract long getGroupId(int position);

    public abstract long getChildId(int position);

    /**
     * Creates a sticky header view holder.
     */
    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    /**
     * Fills the header for the row at position.
     */
    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
