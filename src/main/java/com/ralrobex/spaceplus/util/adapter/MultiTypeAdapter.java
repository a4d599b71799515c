package com.ralrobex.spaceplus.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.util.recycler.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of several classes: each class is shown by the
 * ItemViewProvider registered for it. The adapter shows the caller's list itself, so refresh after
 * changing it.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewProvider<?, ?>> providers = new ArrayList<>();

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    public <T> void register(Class<? extends T> type, ItemViewProvider<T, ?> provider) {
        int index = classes.indexOf(type);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(type);
            providers.add(provider);
        }
    }

    private int indexOf(Object item) {
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no view provider for " + item.getClass().getName());
    }

    @Override
    public int getItemViewType(int position) {
        return indexOf(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ItemViewProvider<Object, RecyclerView.ViewHolder> provider =
                (ItemViewProvider<Object, RecyclerView.ViewHolder>) providers.get(indexOf(item));
        provider.bind(holder, item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
