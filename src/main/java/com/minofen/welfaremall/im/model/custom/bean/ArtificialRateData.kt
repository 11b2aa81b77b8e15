package com.minofen.welfaremall.im.model.custom.bean

/**
 * Payload of the agent-rating message; rateCode and rateTime are set once the user rates.
 */
data class ArtificialRateData(
        var avatarUrl: String? = null,
        var userName: String? = null,
        var rateCode: String? = null,
        var rateTime: Long = 0L
)
