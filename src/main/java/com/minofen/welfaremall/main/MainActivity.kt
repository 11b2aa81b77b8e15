/*
 * Runs the launcher screen. When the login provider needs neither a login nor a re-login, the tabs
 * show at once. Otherwise a login runs on the IO scheduler: success shows the tabs, while failure
 * shows a message and closes the activity. Tabs come from the cached navigation bar items, each
 * mapped to a menu config, with the defaults used when none map. Selecting a tab restyles every
 * tab and replaces the container's fragment.
 */
package com.minofen.welfaremall.main

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.welfaremall.R
import com.minofen.welfaremall.login.LoginProviderImpl
import com.minofen.welfaremall.util.objectStream.OCache.NavigationBarItems
import com.minofen.welfaremall.widget.menubar.MenuBarConfig
import com.norrano.icare.base.activity.BaseLiteActivity
import com.norrano.icare.signal.utils.RxUtils
import com.norrano.icare.signal.utils.Toasts
import com.norrano.login_api.LoginResult
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The launcher: signs the user in when needed, then shows the bottom tabs of the cached navigation
 * bar (or the default ones), each showing its fragment.
 */
class MainActivity : BaseLiteActivity() {

    /**
     * Tab configs by position. select() indexes both this list and the row's children, which
     * showTabs creates in the same order.
     */
    private var configs: List<MenuBarConfig> = emptyList()
    private var loginSubscription: Subscription? = null

    override fun layoutResourceID(): Int = R.layout.activity_main

    override fun onInitLogic() {
        val loginProvider = LoginProviderImpl()
        if (!loginProvider.needLogin() && !loginProvider.needReLogin()) {
            showTabs()
            return
        }
        // Kept so onDestroy can drop the callback if the login ends after the activity is gone.
        loginSubscription = loginProvider.login()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is LoginResult.LoginSuccess -> showTabs()
                    is LoginResult.LoginFail -> {
                        // Falls back to the generic login_failed text when the result carries no
                        // message.
                        Toasts.toastShort(result.message ?: getString(R.string.login_failed))
                        finish()
                    }
                }
            }
    }

    override fun onDestroy() {
        RxUtils.unsubscribe(loginSubscription)
        super.onDestroy()
    }

    private fun showTabs() {
        // With nothing cached this is an empty list, which leads to the default tabs.
        val items = NavigationBarItems.getOrNull().orEmpty()
        // Items whose URLs map to no config are dropped, and each kept config is updated from its
        // item. For example, 4 cached items with one unknown give 3 tabs.
        configs = items.mapNotNull { item ->
            MainMeuRepo.getMenuBarConfig(item.funUrl, item.detailUrl)?.apply { update(item) }
        }.ifEmpty { MainMeuRepo.getDefault(false) }
        val tabs = findViewById<LinearLayout>(R.id.main_tabs)
        // Clears old tabs so a repeated call does not add a second set.
        tabs.removeAllViews()
        configs.forEachIndexed { index, _ ->
            tabs.addView(TextView(this).apply {
                gravity = Gravity.CENTER
                setOnClickListener { select(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Needs at least one config, since select reads configs[0].
        select(0)
    }

    private fun select(index: Int) {
        val tabs = findViewById<LinearLayout>(R.id.main_tabs)
        configs.forEachIndexed { i, config ->
            (tabs.getChildAt(i) as TextView).apply {
                val selected = i == index
                text = if (selected) config.selectedText else config.text
                setTextColor(if (selected) Color.RED else Color.DKGRAY)
                setCompoundDrawablesWithIntrinsicBounds(0, if (selected) config.iconActiveRes else config.iconInactiveRes, 0, 0)
            }
        }
        // A new fragment replaces the current one on every selection, including a re-tap of the
        // same tab.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, MainMeuRepo.createFragment(this, configs[index]))
            .commit()
    }
}
