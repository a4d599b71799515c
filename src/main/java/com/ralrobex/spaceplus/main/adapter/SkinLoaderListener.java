/*
 * Listener that applySkin passes to the skin loader: a() and a(String) only log, while b()
 * refreshes the given holder's icons and then all rows through notifyDataSetChanged.
 */
package com.ralrobex.spaceplus.main.adapter;

import android.util.Log;

class SkinLoaderListener implements solid.ren.skinlibrary.d.b {
    final MainEntryAdapter adapter;
    final MainEntryViewHolder holder;

    SkinLoaderListener(MainEntryAdapter adapter, MainEntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
        Log.i("ILoaderListener", "正在切换中");
    }

    @Override
    public void b() {
        Log.i("ILoaderListener", "切换成功");
        adapter.updateSkinIcons(holder);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(String message) {
        Log.i("ILoaderListener", "切换失败:" + message);
    }
}
