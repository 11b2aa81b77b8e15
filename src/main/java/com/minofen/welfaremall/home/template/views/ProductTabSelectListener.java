package com.minofen.welfaremall.home.template.views;

/** Told when another tab (group of products) of a product grid is chosen. */
public interface ProductTabSelectListener {

    void onTabSelect(int groupPosition);
}
