package com.ralrobex.spaceplus.setting.view;

import com.ralrobex.spaceplus.setting.notifysetting.option.OptionItem;

/**
 * Told which option the user picked in an OptionDialogBuilder dialog.
 */
public interface OptionSelectListener {

    /**
     * @param index the option's position in the list given to setOptions
     */
    void onSelected(OptionItem item, int index);
}
