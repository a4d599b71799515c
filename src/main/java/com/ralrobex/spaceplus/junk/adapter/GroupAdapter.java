/*
 * Supplies a RecyclerView with one row per JunkGroupTitle, showing its title and icon plus either
 * a running loading view or the formatted size. Rows are built from one fixed layout and bound by
 * position. Clicks pass through each GroupViewHolder's GroupClickListener to the package-visible
 * listener field, which callers set directly.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter {

	private List<JunkGroupTitle> groups;
	private Context context;
	/**
	 * Receives row clicks. While it is null, clicks are ignored.
	 */
	OnGroupItemClickListener listener;

	public GroupAdapter(Context context, List<JunkGroupTitle> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createGroupHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindGroupHolder((GroupViewHolder)holder, position);
	}

	public GroupViewHolder createGroupHolder(ViewGroup parent, int viewType) {
		// The layout is inflated with a null parent, so the root's layout parameters are not
		// resolved against the RecyclerView.
		View root = View.inflate(context, R.layout.bx, null);
		return new GroupViewHolder(this, root);
	}

	public void bindGroupHolder(GroupViewHolder holder, int position) {
		JunkGroupTitle t = groups.get(position);
		holder.title.setText(t.title);
		holder.icon.setImageResource(t.iconResId);
		// State 0 shows and starts the loading view and hides the badge. State 1 stops the loading
		// view and shows the size. Any other state leaves a recycled row's views as they were.
		if (t.state == 0) {
			holder.loading.setVisibility(View.VISIBLE);
			holder.loading.loading();
			holder.badge.setVisibility(View.GONE);
		} else if (t.state == 1) {
			holder.loading.setVisibility(View.GONE);
			holder.loading.stop();
			holder.size.setText(SizeFormatter.format(t.size));
			// For a zero size the badge is made INVISIBLE, not GONE, so it keeps its space in the
			// layout.
			if (t.size > 0) {
				holder.badge.setVisibility(View.VISIBLE);
			} else {
				holder.badge.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}
}
