package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

import java.util.List;

/**
 * 结果集操作监听器
 * 
 */
public interface JunkActionListener {
    /**
     * 数据刷新完成回调
     */
    void onItemsLoaded(List<JunkCategory> categoryList);

    /**
     * 刷新列表
     */
    void onRefresh();

    /**
     * 顶级项目清理回调(系统垃圾才用到)
     */
    void onGroupCleaned(View view, int groupPosition, JunkChildItem group);

    /**
     * 进程操作完成回调
     */
    void onProcessCleaned(ProcessModel process, int groupPosition, JunkChildItem group);

    /**
     * 子垃圾item选择状态发送变化
     * 
     * @param oldCheckState
     *            原状态
     * @param selectionDelta
     *            大小差值，可正数也可负数
     * @param cntDelta
     *            数量差值
     */
    void onSelectionSizeChanged(boolean oldCheckState, long selectionDelta, int cntDelta);

    // 由子项变化引起的顶级项的checkStatus变化和Size变化
    void onChildCheckChanged(boolean childCheckStatus, boolean groupCheckStatus, long selectionDelta, int cntDelta);

    /*
     * 子项被删除回调
     */
    void onItemDeleted(BaseJunkBean baseBusinessBean);
}
