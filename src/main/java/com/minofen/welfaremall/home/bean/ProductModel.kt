package com.minofen.welfaremall.home.bean

/**
 * The products of a products spec: groups of products (one per tab, titled by `tabs`) and how many
 * of each show (`productNum`: one number, or a list with one number per group).
 */
class ProductModel(val productNum: Any? = null, val tabGroup: TabGroup? = null) {

    class TabGroup(val products: MutableList<MutableList<Products>>? = null, val tabs: List<String>? = null) {

        /** A product; its prices come from the SKU service. */
        class Products(
            val id: String = "",
            val mallType: Int = 0,
            val name: String? = null,
            val image: String? = null,
            val link: String? = null,
            var salePrice: Double = 0.0,
            var originPrice: Double = 0.0
        )
    }
}
