package com.minofen.welfaremall.home.decoration.spec

import com.minofen.welfaremall.home.bean.ProductModel

/** A template's product grid: gaps and paddings (px), background, columns and its products. */
class ProductsDecorationSpec(
    val space: Int = 0,
    val paddingLeft: Int = 0,
    val paddingRight: Int = 0,
    @JvmField var backgroundColor: String? = null,
    val span: Int = 2,
    val productModel: ProductModel? = null
)
