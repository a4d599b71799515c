/*
 * Reads the orientation and reverse-layout flag from a RecyclerView whose layout manager must be a
 * LinearLayoutManager. Both getters check the layout manager first and then cast it.
 */
package com.ralrobex.spaceplus.setting.history.view.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralsadex.mig.commonframework.config.BuildInfo;

public class LinearHeaderInfo implements HeaderInfo {
    @Override
    public int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        checkLayoutManager(lm);
        return ((LinearLayoutManager)lm).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView parent) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        checkLayoutManager(lm);
        return ((LinearLayoutManager)lm).getReverseLayout();
    }

    /**
     * This throws only in debug builds. Otherwise it returns silently, and the caller's cast then
     * throws ClassCastException for any other layout manager type.
     */
    private void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            if(BuildInfo.isDebug()){
                throw new IllegalStateException(
                        "StickyListHeadersDecoration can only be used with a LinearLayoutManager."
                );
            }
        }
    }
}
