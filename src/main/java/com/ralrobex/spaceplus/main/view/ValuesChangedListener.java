/*
 * Callback that receives the main and sub percentages whenever either one changes.
 */
package com.ralrobex.spaceplus.main.view;

public interface ValuesChangedListener {
    void onValuesChanged(int main,int sub);
}
