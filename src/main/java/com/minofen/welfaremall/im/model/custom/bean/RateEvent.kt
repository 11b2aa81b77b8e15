package com.minofen.welfaremall.im.model.custom.bean

/**
 * Posted on EventBus when the user rates the agent.
 */
class RateEvent(val data: ArtificialRateData)
