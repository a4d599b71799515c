package com.ralrobex.spaceplus.junk.adapter;

/**
 * Notified when a group's checkbox changes.
 */
public interface SelectionListener {

	/**
	 * 组件checkbox选择事件监听器
	 * @param checked 如果当前界面显示的checkbox按钮选中为true，否则为false
	 * @param groupPosition 组列表的选择位置
	 */
	public void onGroupChecked(boolean checked, int groupPosition);

}
