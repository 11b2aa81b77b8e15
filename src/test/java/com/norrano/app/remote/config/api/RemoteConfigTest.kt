/*
 * Checks the remote config provider before and after a sync. Before syncing, the redirect switch
 * is null and only six built-in rewrite rules exist. After syncRemoteConfig, the served values
 * fill the URL fields and one served rule is appended. A rewrite rule maps an H5 URL to an app
 * route, or returns null when the URL does not match.
 */
package com.norrano.app.remote.config.api

import com.norrano.icare.base.http.manager.IPConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val provider = RemoteConfigProxy.getInstance().provider

    @Test
    fun syncedConfigGivesItsUrlsAndRewriteRules() {
        val before = provider.getRemoteConfig(false)
        assertNull(before.appRedirectNativeUrls)
        assertEquals(6, before.webRewriteRules.size)

        // Blocks until the sync emits once.
        provider.syncRemoteConfig(false).toBlocking().first()
        val config = provider.getRemoteConfig(false)
        assertEquals("Y", config.appRedirectNativeUrls)
        assertEquals(IPConfig.getInstance().h5IP + "/web/common/jk.html#/coin", config.healthIndexCoinUrl)
        assertEquals(IPConfig.getInstance().h5IP + "/web/common/fl3.html#/cart", config.welfareCartUrl)
        assertEquals(IPConfig.getInstance().h5IP + "/web/common/learn.html#/total", config.totalLearnCenterUrl)
        // a key read through another group's JSON, and a group the server left out, give ""
        assertEquals("", config.welfareLimitedSkuEntryUrl)
        assertEquals("", config.clubHome)
        assertEquals("", config.countDownJson)

        // the defaults come first, then the served rule
        val rules = config.webRewriteRules
        assertEquals(7, rules.size)
        assertEquals("icare://culture/action/honorWall?uid=3&pid=2&rid=1",
            rules[1].rewrite("http://h/web/common/wh-rk.html#/honor/1/2/3"))
        // With only one segment, rule 0 does not match and gives null.
        assertNull(rules[0].rewrite("http://h/web/common/wh-rk.html#/honor/1"))
        // Index 6 is the served rule, appended after the six defaults.
        assertEquals("icare://welfare/order?id=42", rules[6].rewrite("http://h/web/common/fl3.html#/order/42"))
    }
}
