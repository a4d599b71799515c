/*
 * Vertical list of ExpandChildListView rows built from a group's JunkChild items. White-listed
 * items get no row and are removed from the list, and theme colours are passed on to each row.
 */
package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrobex.spaceplus.junk.adapter.JunkItemCallback;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.h.a;
import solid.ren.skinlibrary.h.b;

/**
 * @ClassName: ExpandChildListLayout
 * @Description: 将扫描到的child项加入到list当中
 */
public class ExpandChildListLayout extends LinearLayout implements b {
    private List<ExpandChildListView> expandChildList;
    private Context mContext;

    public ExpandChildListLayout(Context context) {
        this(context, null);
    }

    public ExpandChildListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setmChildViewList(boolean expanded, List<JunkChild> mChildList, JunkItemCallback mJunkCallBack) {
        // A null or empty list, or a collapsed group, leaves the existing rows as they are.
        if(null == mChildList || mChildList.isEmpty() || !expanded){
            return;
        }
        removeAllViews();
        int len = mChildList.size();
        // White-listed children are collected and removed after the loop, because removing them
        // while indexing up to the saved len would shift later items and skip some.
        List<JunkChild> needDeleteList = new ArrayList<>();
        for(int i = 0 ; i < len ; i++){
            JunkChild childType = mChildList.get(i);
            if (childType.inWhiteList) {
                needDeleteList.add(childType);
            } else {
                ExpandChildListView mExpandChildListView = new ExpandChildListView(mContext);
                mExpandChildListView.initChildView(childType, mJunkCallBack);
                addView(mExpandChildListView);
            }
        }
        //<--- whiteList begin --->
        //将白名单中项过滤
        mChildList.removeAll(needDeleteList);
        //<--- whiteList end --->
    }

    /**
     * These keys match the ones ExpandChildListView.updateTheme reads, each paired with its
     * default colour resource.
     */
    @Override
    public List<a> getChangeableItem() {
        List<a> changeBeans = new ArrayList<>();
        a changeBean = new a("item_text_color_87", com.hawk.clean.spaceplus.R.color.sk_item_text_color_87);
        changeBeans.add(changeBean);

        changeBean = new a("item_text_color_54", com.hawk.clean.spaceplus.R.color.sk_item_text_color_54);
        changeBeans.add(changeBean);
        return changeBeans;
    }

    @Override
    public void updateTheme(Map<String, Object> map) {
        // Only ExpandChildListView children are recoloured; other children are passed over.
        int childCount = getChildCount();
        for(int i=0; i<childCount; i++){
            View view = getChildAt(i);
            if(view instanceof ExpandChildListView){
                ((ExpandChildListView) view).updateTheme(map);
            }
        }
    }
}
