/*
 * Told which ClosableImageView was closed, after it has been hidden.
 */
package com.ralrobex.spaceplus.setting.feedback.view;

public interface OnImageClosedListener {
    void onImageClosed(ClosableImageView view);
}
