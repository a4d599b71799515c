package com.ralrobex.spaceplus.boost.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * The views of an app row (layout bt): icon, name, a line of detail and an action button.
 */
class AppRowHolder {
    final ImageView icon;
    final TextView title;
    final TextView subtitle;
    final Button button;

    AppRowHolder(View row) {
        icon = (ImageView) row.findViewById(R.id.boost_row_icon);
        title = (TextView) row.findViewById(R.id.boost_row_title);
        subtitle = (TextView) row.findViewById(R.id.boost_row_subtitle);
        button = (Button) row.findViewById(R.id.boost_row_button);
    }
}
