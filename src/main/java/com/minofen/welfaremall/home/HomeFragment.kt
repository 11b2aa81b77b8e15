package com.minofen.welfaremall.home

import com.minofen.welfaremall.home.template.TemplateFragment

/** The native home tab: the "homepage" template, which the sign-in prefetches. */
class HomeFragment : TemplateFragment() {

    override val templateCode: String
        get() = "homepage"
}
