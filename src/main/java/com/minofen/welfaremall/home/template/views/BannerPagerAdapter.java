/*
 * Pages a banner's items, taking page views from the sub-adapter and reusing them through the
 * shared RecyclerView pool. The page count is the smaller of the data size and the sub-adapter's
 * count; for example, 5 items with the sub-adapter capped at 3 give 3 pages. Binding delegates to
 * the sub-adapter, then sets a click that passes that page's item to the listener, if there is
 * one. setData keeps the given list itself and refreshes the pages.
 */
package com.minofen.welfaremall.home.template.views;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.minofen.welfaremall.home.bean.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner's pages, made by the sub-adapter and recycled through the shared view pool; a tapped page
 * goes to the listener.
 */
public class BannerPagerAdapter extends RecyclablePagerAdapter<RecyclerView.ViewHolder> {
    private final BannerPagerSubAdapter mSubAdapter;
    private final OnContentWrapSelectListener mListener;
    private List<ProductModel.TabGroup.Products> mData = new ArrayList<>();

    public BannerPagerAdapter(RecyclerView.RecycledViewPool pool, BannerPagerSubAdapter subAdapter,
            OnContentWrapSelectListener listener) {
        super(subAdapter, pool);
        mSubAdapter = subAdapter;
        mListener = listener;
    }

    public void setData(List<ProductModel.TabGroup.Products> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Math.min(mData.size(), mSubAdapter.getItemCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mSubAdapter.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onProductSelect(mData.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mSubAdapter.getItemViewType(position);
    }
}
