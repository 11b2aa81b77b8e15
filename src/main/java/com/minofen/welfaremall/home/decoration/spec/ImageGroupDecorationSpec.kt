package com.minofen.welfaremall.home.decoration.spec

import com.minofen.welfaremall.home.bean.ProductModel

/** A template's image group (a banner): its style and its images, each with its link. */
class ImageGroupDecorationSpec(
    val styleMode: String? = null,
    val items: List<ProductModel.TabGroup.Products> = emptyList()
)
