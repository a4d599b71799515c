package com.ralrobex.spaceplus.boost.view.rocket;

/**
 * 拖尾的监听器
 */
public interface RocketListener {
}
