/*
 * Callback that TitleColorResolver.walkViews calls once for each view in its tree walk.
 */
package com.ralrobex.spaceplus.main.notification;

import android.view.View;

interface ViewVisitor {
    void visit(View v);
}
