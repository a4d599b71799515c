/*
 * A dialog with a vertical RecyclerView of feedback items whose height is fitted to the number of
 * rows. It is the listener of its own adapter: a pick rewrites the isSelected flags in the shared
 * list, forwards the index to the fragment's listener, and then dismisses the fragment.
 */
package com.ralrobex.spaceplus.setting.feedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.ralrobex.spaceplus.setting.feedback.adapter.FeedbackItemAdapter;
import com.ralrobex.spaceplus.setting.feedback.adapter.OnItemClickListener;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;

final class ItemSelectDialog extends Dialog implements OnItemClickListener {

    /**
     * Used to reach the fragment's listener and to dismiss through the fragment.
     */
    final FeedbackItemDialogFragment fragment;
    private RecyclerView recyclerView;
    private FeedbackItemAdapter adapter;
    private List<FeedbackItemBean> items;

    public ItemSelectDialog(FeedbackItemDialogFragment fragment, Context context, List<FeedbackItemBean> items) {
        super(context, R.style.jr);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ay);
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new FeedbackItemAdapter(items);
        adapter.setListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.hl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The cast needs the RecyclerView's parent in this layout to be a RelativeLayout; any
        // other parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // At most five and a half rows are shown at once
        if (items.size() <= 5) {
            // One row height per item, e.g. 3 items give 3 rows and 0 items give a height of 0.
            int h= ResourceUtil.getDimension(R.dimen.i7)*items.size();
            params.height = h;
        } else {
            // E.g. 8 items with a 40-pixel row give (int)(40 * 5.5) = 220 pixels.
            int h= (int)(ResourceUtil.getDimension(R.dimen.i7)*5.5);
            params.height = h;
        }

        recyclerView.setLayoutParams(params);
    }

    @Override
    public void onItemSelected(int position) {
        // Every flag is cleared first, so at most one item stays selected; -1 or an index past the
        // end leaves none selected but is still forwarded.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelected = false;
        }
        if (position != -1) {
            if (position < items.size()) {
                FeedbackItemBean bean = items.get(position);
                bean.isSelected = true;
            }
        }
        // The fragment's listener is called with no null check, so it must be set before any row
        // is clicked.
        fragment.listener.onItemSelected(position);
        fragment.dismiss();
    }

}
