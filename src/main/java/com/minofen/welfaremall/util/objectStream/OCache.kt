package com.minofen.welfaremall.util.objectStream

import com.minofen.welfaremall.api.response.NavigationBarRespBackup
import com.norrano.icare.signal.utils.ObjectStreamCache

/**
 * The app's caches kept as object streams.
 */
object OCache {
    object NavigationBarItems : ObjectStreamCache<ArrayList<NavigationBarRespBackup>>("navigation_bar_items")
}
