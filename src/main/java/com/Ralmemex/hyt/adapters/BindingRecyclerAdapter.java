/*
 * Generic RecyclerView adapter over data-binding layouts: subclasses pick a layout for each view
 * type and fill a binding with one item from the items LiveData. onCreateViewHolder inflates the
 * binding for that layout. onBindViewHolder gets the binding back from the row's root view and
 * passes it, with the item at that position, to bindItem.
 */
package com.Ralmemex.hyt.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BindingRecyclerAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {
    /**
     * Must hold a non-null list before the adapter is asked for its count or binds a row.
     */
    protected MutableLiveData<List<M>> items = new MutableLiveData<>();

    public BindingRecyclerAdapter() {
    }

    @LayoutRes
    protected abstract int getLayoutId(int position);
    protected abstract void bindItem(B binding, M item);

    @Override
    public int getItemCount() {
        return items.getValue().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binding is read back from the row view rather than kept in the holder, and the cast
        // assumes every layout from getLayoutId yields a binding of type B.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem((B)binding, items.getValue().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutId is passed the view type here, not a position.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        return new OfferViewHolder(binding.getRoot());
    }
}
