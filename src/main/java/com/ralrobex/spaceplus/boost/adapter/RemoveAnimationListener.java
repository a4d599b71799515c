/*
 * End-of-animation step of a row removal. It deletes the item from the adapter's list, flags the
 * holder tagged on the row as removed so getView will not recycle that view, refreshes the list,
 * and then informs the adapter's listener if one is set.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoveAnimationListener extends AnimatorListenerAdapter {
    final RemovableListAdapter adapter;
    final RemovableItem item;
    final View view;

     RemoveAnimationListener(RemovableListAdapter adapter, RemovableItem item, View view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        adapter.items.remove(item);
        ((RemovableViewHolder) this.view.getTag()).removed = true;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onItemRemoved();
        }
    }
}
