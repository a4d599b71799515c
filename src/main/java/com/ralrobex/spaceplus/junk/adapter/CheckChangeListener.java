package com.ralrobex.spaceplus.junk.adapter;

/**
 * 当复选框状态发生改变的事件回调
 * 
 */
public interface CheckChangeListener {
    /**
     * 复选框改变事件回调
     * 
     * @param select
     *            选择状态
     * @param gPostion
     *            选择的顶级组件item
     * @param cPosition
     *            子项item
     */
    public void onCheckChanged(boolean select, int gPostion, int cPosition, int checkCnt);

}
