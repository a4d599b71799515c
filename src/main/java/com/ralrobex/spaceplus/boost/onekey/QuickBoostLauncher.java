/*
 * Toast hide callback that opens QuickBoostActivity in a fresh task, tagged with from=one_key_bst;
 * OneKeyBoost registers it only for the super-boost tip.
 */
package com.ralrobex.spaceplus.boost.onekey;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.QuickBoostActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.Callback;

final class QuickBoostLauncher implements Callback {
    @Override
    public void onHidden() {
      Context context = SpaceApplication.getContext();
      Intent boostIntent = new Intent(context, QuickBoostActivity.class);
      // NEW_TASK is required because the activity is started from the application context.
      boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      boostIntent.putExtra("from", "one_key_bst");
      ActivityLauncher.start(context, boostIntent);
    }
}
