package com.ralrobex.spaceplus.main.view;

/**
 * Told once a SimpleRippleView ripple has grown over the whole view.
 */
public interface OnRippleCompleteListener {
    void onRippleComplete();
}
