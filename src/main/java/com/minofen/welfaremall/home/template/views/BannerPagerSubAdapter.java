/*
 * Makes each page as a full-size, centre-cropped ImageView built in code, and loads the item's
 * image into it with Glide. The count is min(itemSize, items.size()), so itemSize 4 shows 4 of 6
 * items, but only 2 when there are 2 items.
 */
package com.minofen.welfaremall.home.template.views;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minofen.welfaremall.home.bean.ProductModel;

import java.util.List;

/** Makes and fills a banner's pages: one image per item, at most itemSize of them. */
public class BannerPagerSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int mItemSize;
    private final List<ProductModel.TabGroup.Products> mItems;

    public BannerPagerSubAdapter(int itemSize, List<ProductModel.TabGroup.Products> items) {
        mItemSize = itemSize;
        mItems = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract; the view itself is the
        // ImageView.
        return new RecyclerView.ViewHolder(image) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(holder.itemView).load(mItems.get(position).getImage()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return Math.min(mItemSize, mItems.size());
    }
}
