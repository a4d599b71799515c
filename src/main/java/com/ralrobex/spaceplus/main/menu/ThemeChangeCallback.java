/*
 * Callback that ThemeActionProvider and SkinLoadListener invoke after a theme switch completes.
 */
package com.ralrobex.spaceplus.main.menu;

public interface ThemeChangeCallback {
    public void onThemeChanged();
}
