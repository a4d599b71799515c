/*
 * Callback that receives the new checked state after a cache entry's checkbox changes.
 */
package com.ralrobex.spaceplus.junk.adapter;

/**
 * 安全删除缓存删除选项状态变化接口
 */
public interface CheckChangeListener2 {
    public void onCheckChanged(boolean isChecked);
}
