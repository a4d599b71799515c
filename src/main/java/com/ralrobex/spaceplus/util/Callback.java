/*
 * Single hook that CustomToast.hide calls once, after the view is removed.
 */
package com.ralrobex.spaceplus.util;

public interface Callback {
    public void onHidden();
}
