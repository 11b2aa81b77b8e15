package com.minofen.welfaremall.api.request

/** A batch of SKUs (at most 100) whose prices are asked for. */
class SKUReq {
    var mallSkus: List<MallSkus> = emptyList()
}
