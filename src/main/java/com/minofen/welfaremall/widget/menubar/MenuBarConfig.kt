package com.minofen.welfaremall.widget.menubar

import com.minofen.welfaremall.api.response.NavigationBarRespBackup

/**
 * One bottom-menu tab: the page it opens (fragmentClassName, with its template, web code or URL)
 * and how it shows.
 */
class MenuBarConfig(
    val funUrl: String,
    val fragmentClassName: String,
    val h5: Boolean,
    val home: Boolean,
    val webCode: String = "",
    val templateCode: String = "",
    val detailUrl: String = ""
) {
    var iconInactiveRes: Int = 0
    var iconActiveRes: Int = 0
    var text: String = ""
    var selectedText: String = ""
    var iconUrl: String = ""
    var animationUrl: String = ""

    /**
     * Takes the server's name, logo and lottie animation for this tab.
     */
    fun update(item: NavigationBarRespBackup) {
        if (item.funName.isNotBlank()) {
            text = item.funName
            selectedText = item.funName
        }
        iconUrl = item.funLogo
        animationUrl = if (item.animation == "lottie") item.animationUrl else ""
    }
}
