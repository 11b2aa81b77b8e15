package com.minofen.welfaremall.api.request

/** One SKU whose price is asked for. */
class MallSkus {
    var skuId: String? = null
    var mallType: Int = 0
}
