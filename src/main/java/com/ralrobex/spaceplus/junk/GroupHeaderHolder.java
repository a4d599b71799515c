package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.CustomLoading;
import com.hawk.clean.spaceplus.R;

/**
 * Views of the group header pinned over the top of the junk list. It repeats the row of the group
 * scrolled under it (JunkActivity.bindGroupHeader fills it); its check box acts on that group.
 */
class GroupHeaderHolder {
    final View rootView;
    final TextView titleText;
    final TextView descText;
    final ImageView arrowImage;
    final CheckBox checkBox;
    final View retryView;
    final CustomLoading loadingView;

    GroupHeaderHolder(JunkActivity activity) {
        rootView = activity.findViewById(R.id.junk_pinned_header);
        titleText = (TextView) rootView.findViewById(R.id.junk_group_title);
        descText = (TextView) rootView.findViewById(R.id.junk_group_desc);
        arrowImage = (ImageView) rootView.findViewById(R.id.junk_group_arrow);
        checkBox = (CheckBox) rootView.findViewById(R.id.junk_group_check);
        retryView = rootView.findViewById(R.id.junk_group_retry);
        loadingView = (CustomLoading) rootView.findViewById(R.id.junk_group_loading);
        loadingView.setVisibility(View.GONE);
        // The header is only a copy of a row: its check box works like the row's.
        checkBox.setOnClickListener(activity.headerClickListener);
        rootView.setVisibility(View.INVISIBLE);
    }
}
