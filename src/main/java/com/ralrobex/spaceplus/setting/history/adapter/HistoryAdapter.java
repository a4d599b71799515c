/*
 * Adapts a list of HistoryAddBean groups, each holding HistoryAddInfoBean children, to the
 * expandable list built on ExpandableBaseAdapter. The base class asks for group, child and header
 * holders through the create methods and fills them through the bind methods, which delegate to
 * the newXHolder and bindX helpers here. Group rows show the clean's date, time, weekday and total
 * size. Child rows show an icon loaded from a local file, a name and a size. Header rows repeat
 * the date of the nearest group above their position, and ids are plain adapter positions.
 */
package com.ralrobex.spaceplus.setting.history.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.ralrobex.spaceplus.util.image.ImageLoaderFactory;
import com.ralrobex.spaceplus.util.image.ImageOptions;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddBean;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddInfoBean;
import com.ralrobex.spaceplus.setting.history.view.expandable.adapter.ExpandableBaseAdapter;
import com.ralrobex.spaceplus.setting.history.view.expandable.item.ChildItem;
import com.ralrobex.spaceplus.setting.history.view.expandable.item.GroupItem;
import com.ralrobex.spaceplus.setting.history.view.expandable.holder.ChildViewHolder;
import com.ralrobex.spaceplus.setting.history.view.expandable.holder.GroupViewHolder;
import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

import java.util.Collections;
import java.util.List;

public class HistoryAdapter extends ExpandableBaseAdapter

{

    public List items;

    private Context context;
    ImageLoader imageLoader;
    ImageOptions imageOptions;
    public HistoryAdapter(Context context, List items) {

        super(items);
        this.context = context;
        // The list is sorted in place after being passed to super. The first group is expanded
        // only when the list is not empty, so an empty history starts with nothing expanded.
        Collections.sort(items);
        this.items = items;
        initImageOptions();
        if (this.items.isEmpty() == false) {
            expandGroup(0);
        }
    }

    @Override
    public GroupViewHolder createGroupViewHolder(ViewGroup parent) {
        return newGroupHolder(parent);
    }

    @Override
    public ChildViewHolder createChildViewHolder(ViewGroup parent) {
        HistoryChildHolder holder = newChildHolder(parent);


        return holder;
    }

    @Override
    public void bindGroupHolder(GroupViewHolder holder, int position, ChildItem item) {
        bindHistoryGroup((HistoryGroupHolder) holder, position, item);
    }

    @Override
    public void bindChildViewHolder(ChildViewHolder holder, int groupPosition, Object o) {
        bindChildHolder((HistoryChildHolder) holder, groupPosition, o);
    }

    public HistoryGroupHolder newGroupHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.ca, parent, false);
        HistoryGroupHolder groupHolder = new HistoryGroupHolder(this, v);
        return groupHolder;
    }

    public HistoryChildHolder newChildHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.c9, parent, false);
        HistoryChildHolder childHolder = new HistoryChildHolder(this, v);
        return childHolder;
    }

    public void bindHistoryGroup(HistoryGroupHolder holder, int groupPosition, ChildItem groupItem) {
        HistoryAddBean addBean = (HistoryAddBean) groupItem;
        if (addBean == null)
            return;

        long time = addBean.cleanTime;


        // Date, weekday and time all come from the same cleanTime; the R.string.gj text takes the
        // time first and the weekday second.
        String date = DateFormatUtils.formatDate(time);
        String week = DateFormatUtils.formatWeek(time);
        String dater = DateFormatUtils.formatTime(time);

        //日期
        holder.dateText.setText(ResourceUtil.getString(R.string.gi, date));
        //星期几
        holder.weekText.setText(ResourceUtil.getString(R.string.gj, dater, week));
        //报告显示标题
        holder.labelText.setText(ResourceUtil.getString(R.string.gg) + " ");
        //总清理大小
        String sizeString = SizeFormatter.formatSize((Double.valueOf(addBean.allCleanSize * 1.048576E06).longValue()), 2);
        // The size above is multiplied by 1048576 (1024 × 1024) and truncated to a long before
        // SizeFormatter formats it with 2 as its second argument; for example, 2.5 becomes
        // 2621440.
        holder.sizeText.setText(sizeString);

    }

    public void bindChildHolder(HistoryChildHolder holder, int groupPosition, Object infobean) {
        HistoryAddInfoBean addInfoBean = (HistoryAddInfoBean) infobean;

        imageLoader.displayImage(context, holder.iconView, "file://".concat(addInfoBean.icon), imageOptions);

        holder.nameText.setText(addInfoBean.cleanName);
        // Same scaling as the group size: 0.5 becomes 524288 before formatting.
        String size = SizeFormatter.formatSize(Double.valueOf(addInfoBean.cleanSize * 1.048576E06).longValue(), 2);
        holder.sizeText.setText(size);
    }

    @Override
    public long getGroupId(int groupAdapterPosition) {
        Object item = null;
        // Walks back from the given position to the nearest GroupItem and returns that position as
        // the id, or -1 if no group lies at or above it.
        for (int i = groupAdapterPosition; i >= 0; --i) {
            item = getItem(i);
            if (item instanceof GroupItem) {
                return getChildId(i);
            }
        }
        return -1;
    }

    @Override
    public long getChildId(int position) {
        return position;
    }

    // Header view
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {


        View v = LayoutInflater.from(context).inflate(R.layout.c_, parent, false);
        HistoryDateHolder holder = new HistoryDateHolder(this, v);

        return holder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupAdapterPosition) {

        HistoryAddBean addCollapseBean = null;

        Object item = null;
        // Finds the nearest GroupItem at or before this position, reading it from displayItems,
        // and uses its data as the bean whose date and time the header shows; if none is found,
        // the holder keeps whatever text it already had.
        for (int i = groupAdapterPosition; i >= 0; --i) {
            item = getItem(i);
            if (item instanceof GroupItem) {
                GroupItem group = (GroupItem) displayItems.get(i);
                addCollapseBean = (HistoryAddBean) group.getData();
                break;

            }
        }


        if (addCollapseBean != null) {
            long addTime = addCollapseBean.cleanTime;
            String date = DateFormatUtils.formatDate(addTime);
            String week = DateFormatUtils.formatWeek(addTime);
            String time = DateFormatUtils.formatTime(addTime);

            ((HistoryDateHolder) holder).dateText.setText(ResourceUtil.getString(R.string.gi, date));

            ((HistoryDateHolder) holder).timeText.setText(ResourceUtil.getString(R.string.gj, time, week));
        }
    }

    private void initImageOptions() {
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageOptions();
        // The same drawable serves as placeholder and error image; icons are requested at 24 × 24
        // in RGB_565, which stores no alpha and uses two bytes per pixel.
        imageOptions.errorResId = R.drawable.fz;
        imageOptions.placeholderResId = R.drawable.fz;
        imageOptions.width = 24;
        imageOptions.height = 24;
        imageOptions.bitmapConfig = Bitmap.Config.RGB_565;
    }
}
