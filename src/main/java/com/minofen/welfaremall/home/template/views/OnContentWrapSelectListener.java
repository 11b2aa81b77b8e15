package com.minofen.welfaremall.home.template.views;

import com.minofen.welfaremall.home.bean.ProductModel;

/** Told when a template item (a product, or a banner image) is tapped. */
public interface OnContentWrapSelectListener {

    void onProductSelect(ProductModel.TabGroup.Products product);
}
