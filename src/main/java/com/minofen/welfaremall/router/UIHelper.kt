package com.minofen.welfaremall.router

import android.content.Context
import com.minofen.welfaremall.main.MainMeuRepo
import com.norrano.icare.base.Wizard
import com.norrano.icare.base.dispatcher.UiDispatcherProxy

/**
 * Opens the page of an app URI (icare://…); false when the app has no such page.
 */
object UIHelper {
    const val QR_SCANNER = "icare://qrScanner"

    @JvmStatic
    fun filterPageType(context: Context, uri: String): Boolean {
        when {
            uri.startsWith(MainMeuRepo.MENU_TAG_WEB_PREFIX) ->
                UiDispatcherProxy.getInstance().dispatch(context, MainMeuRepo.getWebUrl(uri), "")
            uri.startsWith(QR_SCANNER) -> Wizard.toQRScanner(context, true, "")
            else -> return false
        }
        return true
    }
}
