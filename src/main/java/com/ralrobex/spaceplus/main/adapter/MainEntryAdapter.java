/*
 * Binds a list of ScanItem entries to RecyclerView rows and chooses, per item type, which extras
 * appear: close button, red dot, or the pair of action buttons. Each holder keeps a reference to
 * the adapter, and the holder and click listeners read its package-private items and callback
 * fields. Type 4 rows compare stored update versions with the installed version code, and type 9
 * rows reflect CpuTempHelper.isTempNormal().
 */
package com.ralrobex.spaceplus.main.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempHelper;
import com.ralrobex.spaceplus.main.bean.ScanItem;
import com.ralrobex.spaceplus.setting.update.bean.UpdateBean;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.List;

public class MainEntryAdapter extends RecyclerView.Adapter {
    private static final String tag = MainEntryAdapter.class.getSimpleName();
    /**
     * Stored as given, not copied; a null list makes getItemCount throw.
     */
    List<ScanItem> items;
    /**
     * Set through setItemClickListener; while null, row taps do nothing.
     */
    ItemClickCallback itemClickListener;
    /**
     * No setter is shown here; both action listeners check it for null before calling.
     */
    DismissCallback actionListener;
    private Context context;

    public MainEntryAdapter(List<ScanItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The holder gets this adapter so its click handler can look up the item by adapter position.
     */
    public MainEntryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cc, parent, false);
        MainEntryViewHolder holder = new MainEntryViewHolder(this, v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainEntryViewHolder) holder, position);
    }

    public void bindHolder(MainEntryViewHolder holder, int position) {
        ScanItem item = items.get(position);
        holder.icon.setImageDrawable(solid.ren.skinlibrary.g.d.b(item.iconResId));
        // Every bind first resets the shared views: loading layout shown, close button, red dot
        // and actions hidden, then margins, padding and max width cleared. Holders are recycled,
        // so without this reset a previous row's type settings would remain.
        holder.loadingLayout.setVisibility(View.VISIBLE);
        holder.title.setText(item.title);
        holder.closeButton.setVisibility(View.GONE);
        holder.redDot.setVisibility(View.GONE);
        holder.leftAction.setVisibility(View.GONE);
        holder.rightAction.setVisibility(View.GONE);

        // Icons are set on every bind even though the action buttons are visible only for type 8.
        updateSkinIcons(holder);
        // The container's existing params object is changed in place and then set again per type;
        // the cast requires RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        holder.title.setPadding(0, 0, 0, 0);
        holder.title.setMaxWidth(Integer.MAX_VALUE);
        // Types 1, 3, 5, 7 and unlisted values only reapply the zeroed params; types 2 and 6 also
        // show the close button.
        switch (item.type) {
            case 1:
                holder.container.setLayoutParams(layoutParams);
                break;
            case 2:
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.container.setLayoutParams(layoutParams);
                break;
            case 3:
                holder.container.setLayoutParams(layoutParams);
                break;
            case 4:
                holder.container.setLayoutParams(layoutParams);
                NLog.d(tag, " refresh update data");
                // The red dot appears when either stored update JSON has an innerVersion above the
                // installed versionCode. Example: installed 40 and showVersion innerVersion 41
                // shows the dot; if both are 40 or lower, the dot stays hidden from the reset.
                SharedPreferences sharedPreferences = context.getSharedPreferences("update", Context.MODE_PRIVATE);
                String showStr = sharedPreferences.getString("showVersion", "");
                String showVersionStr = sharedPreferences.getString("newVersion", "");
                if (!(showStr.equals("") && showVersionStr.equals(""))) {
                    Gson gson = new GsonBuilder().create();
                    UpdateBean showVersionBean = null;
                    UpdateBean newVersionBean = null;
                    // If the first parse throws, neither bean is set; if only the second throws,
                    // the first bean is still compared.
                    try {
                        showVersionBean = gson.fromJson(showStr, UpdateBean.class);
                        newVersionBean = gson.fromJson(showVersionStr, UpdateBean.class);
                    } catch (Exception e) {
                        NLog.printStackTrace(e);
                    }
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pkInfo = null;
                    try {
                        // A failed lookup leaves pkInfo null, so both comparisons are skipped and
                        // the dot stays hidden.
                        pkInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    } catch (Exception e) {
                        NLog.printStackTrace(e);
                    }
                    NLog.d(tag, "versionCode compare");
                    if (pkInfo != null) {
                        if (showVersionBean != null && showVersionBean.innerVersion > pkInfo.versionCode) {
                            holder.redDot.setVisibility(View.VISIBLE);
                        }
                        if (newVersionBean != null && newVersionBean.innerVersion > pkInfo.versionCode) {
                            holder.redDot.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 5:
                holder.container.setLayoutParams(layoutParams);
                break;
            case 6:
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.container.setLayoutParams(layoutParams);
                break;
            case 7:
                holder.container.setLayoutParams(layoutParams);
                break;
            case 8:
                holder.container.setLayoutParams(layoutParams);
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.leftAction.setVisibility(View.VISIBLE);
                holder.rightAction.setVisibility(View.VISIBLE);
                holder.loadingLayout.setVisibility(View.GONE);
                // New listeners are attached on each bind and replace those left by a previous
                // binding of this holder.
                holder.title.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.lk), 0, 0, 0);
                holder.leftAction.setOnClickListener(new SkinSwitchClickListener(this, holder));
                holder.rightAction.setOnClickListener(new ItemActionClickListener(this, holder));
                break;
            case 9:
                // Only type 9 gets a top margin.
                layoutParams.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.lg), 0, 0);
                holder.container.setLayoutParams(layoutParams);
                // When the check returns false, the dot is shown and the title width is capped at
                // 140 dp, converted to pixels.
                if (!CpuTempHelper.isTempNormal()) {
                    holder.redDot.setVisibility(View.VISIBLE);
                    holder.title.setMaxWidth(ResourceUtil.dpToPx(140.0F));
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
                break;
            default:
                layoutParams.setMargins(0, 0, 0, 0);
                holder.container.setLayoutParams(layoutParams);
                break;
        }
    }


    /**
     * Calls a("theme.skin", ...) only when c() returns false; the SkinLoaderListener passed in
     * refreshes this holder's icons and all rows from its b().
     */
    void applySkin(MainEntryViewHolder holder) {
        if (!solid.ren.skinlibrary.e.b.e().c()) {
            solid.ren.skinlibrary.e.b.e().a("theme.skin", new SkinLoaderListener(this, holder));
        }
    }

    /**
     * 皮肤状态改变时，更新图标
     */
    void updateSkinIcons(MainEntryViewHolder holder) {
        // Uses the same flag that applySkin and SkinSwitchClickListener test, so the two icon
        // pairs follow its current value.
        boolean skinApplied = solid.ren.skinlibrary.e.b.e().c();
        if (skinApplied) {
            holder.rightAction.setImageResource(R.drawable.he);
            holder.leftAction.setImageResource(R.drawable.hb);
        } else {
            holder.leftAction.setImageResource(R.drawable.hc);
            holder.rightAction.setImageResource(R.drawable.hd);
        }
    }

    public void setItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;

    }
}
