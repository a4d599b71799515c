package com.ralrobex.spaceplus.main.menu;

import android.view.View;

/**
 * Callbacks of FestivalActionProvider: its toolbar view was built, or its GIF or icon was tapped.
 */
public interface FestivalClickListener {
    void onActionViewCreated();

    void onFestivalClick(View view);
}
