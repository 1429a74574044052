// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview): the view holder base of
// RecyclerArrayAdapter rows.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Set by the adapter right after it creates this holder. */
    RecyclerArrayAdapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Binds one data item; rows override it. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The adapter this holder belongs to, or null while it is still being created. */
    @SuppressWarnings("unchecked")
    protected <T extends RecyclerView.Adapter> T getOwnerAdapter() {
        return (T) ownerAdapter;
    }

    /** Position among the data items, headers not counted. */
    protected int getDataPosition() {
        return getAdapterPosition() - ownerAdapter.getHeaderCount();
    }
}
