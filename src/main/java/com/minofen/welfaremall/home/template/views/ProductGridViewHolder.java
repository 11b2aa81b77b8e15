/*
 * Shows one product of a grid. The holder is bound with the whole ProductModel and picks its
 * product by the group and index last passed to setPosition. The original price is drawn struck
 * through, with the flag set once at construction. Both prices are formatted by the home_price
 * string.
 */
package com.minofen.welfaremall.home.template.views;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.home.bean.ProductModel;
import com.norrano.icare.base.view.BaseViewHolder;

/** One product of a grid: its image, name, sale price and (struck) original price. */
public class ProductGridViewHolder extends BaseViewHolder<ProductModel> {
    ImageView product_img_layout;
    private final TextView mName;
    private final TextView mSalePrice;
    private final TextView mOriginPrice;
    private int mGroupPosition;
    private int mPosition;

    public ProductGridViewHolder(View itemView) {
        super(itemView);
        product_img_layout = itemView.findViewById(R.id.product_img_layout);
        mName = itemView.findViewById(R.id.product_name);
        mSalePrice = itemView.findViewById(R.id.product_sale_price);
        mOriginPrice = itemView.findViewById(R.id.product_origin_price);
        mOriginPrice.setPaintFlags(mOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Call this before each bind. Both values start at 0, so a holder that was never positioned
     * shows the first product of the first group.
     */
    public void setPosition(int groupPosition, int position) {
        mGroupPosition = groupPosition;
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(ProductModel data) {
        // Requires tabGroup and products to be present, and both positions to be in range of the
        // nested lists.
        ProductModel.TabGroup.Products product = data.getTabGroup().getProducts().get(mGroupPosition).get(mPosition);
        mName.setText(product.getName());
        mSalePrice.setText(itemView.getContext().getString(R.string.home_price, product.getSalePrice()));
        mOriginPrice.setText(itemView.getContext().getString(R.string.home_price, product.getOriginPrice()));
        Glide.with(product_img_layout).load(product.getImage()).into(product_img_layout);
    }
}
