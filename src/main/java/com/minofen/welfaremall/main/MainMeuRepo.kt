/*
 * Maps menu-bar route strings to MenuBarConfig entries and turns a chosen entry into a Fragment.
 * Two tables are filled once when the object is first used: one of native fragment configs, and
 * one of web-page replacements for some of the same keys. getMenuBarConfig first swaps an alias
 * for its real key through realTagMap. It then tries the web table when the remote switch is on,
 * then the native table, then builds a config on the fly for tangram template or homeweb routes,
 * and otherwise returns null. createFragment then builds the screen from the config's
 * fragmentClassName.
 */
package com.minofen.welfaremall.main

import android.content.Context
import android.net.Uri
import android.util.ArrayMap

import androidx.fragment.app.Fragment

import com.norrano.app.remote.config.api.RemoteConfigProxy
import com.norrano.icare.base.http.manager.IPConfig
import com.norrano.icare.signal.utils.ResourceUtils
import com.minofen.welfaremall.R
import com.minofen.welfaremall.api.response.NavigationBarRespBackup
import com.minofen.welfaremall.fragment.AccountHomeFragment
import com.minofen.welfaremall.fragment.AccountHomeFragmentNew
import com.minofen.welfaremall.fragment.AccountHomeInfoFragment
import com.minofen.welfaremall.home.HealthFragment
import com.minofen.welfaremall.home.HomeFragment
import com.minofen.welfaremall.home.WelfareFragment
import com.minofen.welfaremall.home.communicate.CommunicateFragment
import com.minofen.welfaremall.home.template.TemplateFragment
import com.minofen.welfaremall.home.template.ZaLifeCultureFragment
import com.minofen.welfaremall.home.template.ZaLifeWelfareFragment
import com.minofen.welfaremall.home.template.ZaLifeWelfareV2Fragment
import com.minofen.welfaremall.webviewconf.SimpleWebFragment
import com.minofen.welfaremall.widget.menubar.MenuBarConfig
import com.minofen.welfaremall.worker.WorkerFragment

import java.util.Locale

object MainMeuRepo {

    /**
     * Route keys for the two tables. Lookups compare whole strings, so a route that adds or
     * reorders query parameters misses the tables and is handled by the template or web fallbacks
     * instead.
     */
    const val MENU_TAG_HOMEPAGE = "icare://homepage"
    const val MENU_TAG_COMMUNICATE = "icare://communicate/controller/index"
    const val MENU_TAG_USERCENTER = "icare://userCenter"
    const val MENU_TAG_WORKPLACE = "icare://workplace/controller/index"

    const val MENU_TAG_CONTACT_LIST = "icare://contactList"
    const val MENU_TAG_IM_LIST = "icare://im/list"

    const val MENU_TAG_WELFARE = "icare://tangram/controller/index?template=welfare&isRoot=true"
    const val MENU_TAG_HEALTH = "icare://tangram/controller/index?template=health&isRoot=true"
    const val MENU_TAG_FEATURED = "icare://selected"

    const val MENU_TAG_CULTURE = "icare://tangram/controller/index?template=newculturepage&isRoot=true"
    const val MENU_TAG_WHPAGE_CULTURPAGE = "icare://tangram/controller/index?template=whpage&isRoot=true"
    const val MENU_TAG_ZALIFE_CULTURPAGE = "icare://tangram/controller/index?template=culturepage&isRoot=true"
    const val MENU_TAG_ZALIFEPAGE = "icare://tangram/controller/index?template=lifepage&isRoot=true"
    const val MENU_TAG_ZALIFE_WELFARE_V2 = "icare://tangram/controller/index?template=zalife_welfare&isRoot=true" //文会福利2.0
    const val MENU_TAG_HOMEPAGE_NEW = "icare://tangram/controller/index?template=homepage"
    const val MENU_TAG_FEATURED_NEW = "icare://tangram/controller/index?template=selected"
    const val MENU_TAG_USERCENTER_NEW = "icare://mine/controller/index"
    const val MENU_TAG_MINE_USERCENTER="icare://mine/controller/center/index"


    /**
     * Routes that start with this prefix become SimpleWebFragment tabs built on the fly, reading
     * their page from the code and url query parameters.
     */
    const val MENU_TAG_WEB_PREFIX = "icare://homeweb/controller/index"

    /**
     * Alias route to real route, filled by the first init block; a key with no alias is used
     * unchanged.
     */
    private val realTagMap = ArrayMap<String, String>()
    /**
     * Each call builds a new instance, so the three culture keys below each get their own object.
     * Text, icons and the host from IPConfig are read once, when the tables are filled.
     */
    private fun webCulturePage() = MenuBarConfig(
        funUrl = "culture",
        fragmentClassName = SimpleWebFragment::class.java.name,
        webCode = "culture",
        templateCode = "",
        detailUrl = IPConfig.getInstance().h5Web + "/web/common/make.html#/whpage" + "?_webTitleConfig=%7B%22style%22%3A%22hidden%22%2C%20%22statusBarStyle%22%20%3A%20%22light%22%7D",
        h5 = false,
        home = true
    ).apply {
        iconInactiveRes = R.drawable.tab_home_unselected
        iconActiveRes = R.drawable.tab_home_selected
        text = ResourceUtils.getString(R.string.menu_home)
        selectedText = ResourceUtils.getString(R.string.menu_home)
    }

    private fun webHealthConfig() = MenuBarConfig(
        funUrl = "health",
        fragmentClassName = SimpleWebFragment::class.java.name,
        templateCode = "",
        detailUrl = IPConfig.getInstance().h5Web + "/web/common/jk.html#/" + "?_webTitleConfig=%7B%22style%22%3A%22hidden%22%2C%20%22statusBarStyle%22%20%3A%20%22dark%22%7D",
        webCode = "health",
        h5 = true,
        home = false
    ).apply {
        iconInactiveRes = R.drawable.tab_conversation_unselected
        iconActiveRes = R.drawable.tab_conversation_selected
        text = ResourceUtils.getString(R.string.menu_health)
        selectedText = ResourceUtils.getString(R.string.menu_health)
    }

    private fun webWelfareConfig() = MenuBarConfig(
        funUrl = "welfare",
        fragmentClassName = SimpleWebFragment::class.java.name,
        templateCode = "",
        detailUrl = IPConfig.getInstance().h5Web + "/web/common/fl3.html#/" + "?_webTitleConfig=%7B%22style%22%3A%22hidden%22%2C%20%22statusBarStyle%22%20%3A%20%22light%22%7D",
        webCode = "welfare",
        h5 = false,
        home = false
    ).apply {
        iconInactiveRes = R.drawable.tab_life_unselected
        iconActiveRes = R.drawable.tab_life_selected
        text = ResourceUtils.getString(R.string.menu_welfare)
        selectedText = ResourceUtils.getString(R.string.menu_welfare)
    }

    private fun webMineConfig() = MenuBarConfig(
        funUrl = "userCenter",
        fragmentClassName = SimpleWebFragment::class.java.name,
        templateCode = "",
        detailUrl = IPConfig.getInstance().h5Web + "/web/common/my.html#/" + "?_webTitleConfig=%7B%22style%22%3A%22hidden%22%2C%20%22statusBarStyle%22%20%3A%20%22dark%22%7D",
        webCode = "userCenter",
        h5 = true,
        home = false
    ).apply {
        iconInactiveRes = R.drawable.tab_account_unselected
        iconActiveRes = R.drawable.tab_account_selected
        text = ResourceUtils.getString(R.string.menu_mine)
        selectedText = ResourceUtils.getString(R.string.menu_mine)
    }

    /**
     * The path already carries a query string, so _webTitleConfig is joined with & here, while the
     * other web configs start it with ? after the hash fragment.
     */
    private fun webOldMineConfig() = MenuBarConfig(
        funUrl = "oldUserCenter",
        fragmentClassName = SimpleWebFragment::class.java.name,
        templateCode = "",
        detailUrl = IPConfig.getInstance().h5Web + "/app/user?withFooter=0" + "&_webTitleConfig=%7B%22style%22%3A%22hidden%22%2C%20%22statusBarStyle%22%20%3A%20%22dark%22%7D",
        webCode = "oldUserCenter",
        h5 = true,
        home = false
    ).apply {
        iconInactiveRes = R.drawable.tab_account_unselected
        iconActiveRes = R.drawable.tab_account_selected
        text = ResourceUtils.getString(R.string.menu_mine)
        selectedText = ResourceUtils.getString(R.string.menu_mine)
    }

    private fun webHomeConfig() = MenuBarConfig(
        funUrl = "homepage",
        fragmentClassName = SimpleWebFragment::class.java.name,
        templateCode = "",
        detailUrl = IPConfig.getInstance().h5Web + "/web/common/make.html#/homepage" + "?_webTitleConfig=%7B%22style%22%3A%22hidden%22%2C%20%22statusBarStyle%22%20%3A%20%22dark%22%7D",
        webCode = "homepage",
        h5 = true,
        home = true
    ).apply {
        iconInactiveRes = R.drawable.tab_home_unselected
        iconActiveRes = R.drawable.tab_home_selected
        text = ResourceUtils.getString(R.string.menu_home)
        selectedText = ResourceUtils.getString(R.string.menu_home)
    }

    /**
     * Init blocks run in declaration order, so this block and the one below must stay after the
     * maps they fill.
     */
    init {
        realTagMap[MENU_TAG_CONTACT_LIST] = MENU_TAG_IM_LIST
    }

    /**
     * Native configs keyed by route, filled in the init block below and never changed after that.
     * Lookups return these shared instances, so changes made to them through getDefault are seen
     * by every later lookup.
     */
    private val fixedMenuBarConfigs = ArrayMap<String, MenuBarConfig>()

    /**
     * Web-page replacements, used only when the remote switch is on. Keys with no entry here keep
     * their native config even then.
     */
    private val fixedMenuBar2H5Configs = ArrayMap<String, MenuBarConfig>()

    init {

        fixedMenuBarConfigs[MENU_TAG_HOMEPAGE] = MenuBarConfig(
            funUrl = MENU_TAG_HOMEPAGE,
            fragmentClassName = HomeFragment::class.java.name,
            h5 = false,
            home = true
        ).apply {
            iconInactiveRes = R.drawable.tab_home_unselected
            iconActiveRes = R.drawable.tab_home_selected
            text = ResourceUtils.getString(R.string.menu_home)
            selectedText = ResourceUtils.getString(R.string.menu_home)
        }
        fixedMenuBar2H5Configs[MENU_TAG_HOMEPAGE] = webHomeConfig()


        fixedMenuBarConfigs[MENU_TAG_HOMEPAGE_NEW] = MenuBarConfig(
            funUrl = MENU_TAG_HOMEPAGE_NEW,
            fragmentClassName = HomeFragment::class.java.name,
            h5 = false,
            home = true
        ).apply {
            iconInactiveRes = R.drawable.tab_home_unselected
            iconActiveRes = R.drawable.tab_home_selected
            text = ResourceUtils.getString(R.string.menu_home)
            selectedText = ResourceUtils.getString(R.string.menu_home)
        }
        fixedMenuBar2H5Configs[MENU_TAG_HOMEPAGE_NEW] = webHomeConfig()

        fixedMenuBarConfigs[MENU_TAG_COMMUNICATE] = MenuBarConfig(
            funUrl = MENU_TAG_COMMUNICATE,
            fragmentClassName = CommunicateFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_communicate_unselected
            iconActiveRes = R.drawable.tab_communicate_selected
            text = ResourceUtils.getString(R.string.menu_commnuniate)
            selectedText = ResourceUtils.getString(R.string.menu_commnuniate)
        }

        fixedMenuBarConfigs[MENU_TAG_WORKPLACE] = MenuBarConfig(
            funUrl = MENU_TAG_WORKPLACE,
            fragmentClassName = WorkerFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_workplace_unselected
            iconActiveRes = R.drawable.tab_workplace_selected
            text = ResourceUtils.getString(R.string.menu_woker)
            selectedText = ResourceUtils.getString(R.string.menu_woker)
        }

        fixedMenuBarConfigs[MENU_TAG_USERCENTER] = MenuBarConfig(
            funUrl = MENU_TAG_USERCENTER,
            fragmentClassName = AccountHomeFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_account_unselected
            iconActiveRes = R.drawable.tab_account_selected
            text = ResourceUtils.getString(R.string.menu_mine)
            selectedText = ResourceUtils.getString(R.string.menu_mine)
        }
        fixedMenuBar2H5Configs[MENU_TAG_USERCENTER] = webOldMineConfig()


        fixedMenuBarConfigs[MENU_TAG_USERCENTER_NEW] = MenuBarConfig(
            funUrl = MENU_TAG_USERCENTER_NEW,
            fragmentClassName = AccountHomeFragmentNew::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_account_unselected
            iconActiveRes = R.drawable.tab_account_selected
            text = ResourceUtils.getString(R.string.menu_mine)
            selectedText = ResourceUtils.getString(R.string.menu_mine)
        }

        fixedMenuBar2H5Configs[MENU_TAG_USERCENTER_NEW] = webMineConfig()


        // This entry sets no text, so its label keeps whatever default MenuBarConfig gives it.
        fixedMenuBarConfigs[MENU_TAG_MINE_USERCENTER] = MenuBarConfig(
            funUrl = MENU_TAG_MINE_USERCENTER,
            fragmentClassName = AccountHomeInfoFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_account_unselected
            iconActiveRes = R.drawable.tab_account_selected
        }

        fixedMenuBar2H5Configs[MENU_TAG_MINE_USERCENTER] = webMineConfig()


        fixedMenuBarConfigs[MENU_TAG_ZALIFE_CULTURPAGE] = MenuBarConfig(
            funUrl = MENU_TAG_ZALIFE_CULTURPAGE,
            fragmentClassName = ZaLifeCultureFragment::class.java.name,
            h5 = false,
            home = true
        ).apply {
            iconInactiveRes = R.drawable.tab_home_unselected
            iconActiveRes = R.drawable.tab_home_selected
            text = ResourceUtils.getString(R.string.menu_home)
            selectedText = ResourceUtils.getString(R.string.menu_home)
        }

        // MENU_TAG_CULTURE has an entry only in this table. With the switch off it falls through
        // to the template branch of getMenuBarConfig, where newculturepage is rewritten to whpage.
        fixedMenuBar2H5Configs[MENU_TAG_CULTURE] = webCulturePage()
        fixedMenuBar2H5Configs[MENU_TAG_ZALIFE_CULTURPAGE] = webCulturePage()
        fixedMenuBar2H5Configs[MENU_TAG_WHPAGE_CULTURPAGE] = webCulturePage()

        fixedMenuBarConfigs[MENU_TAG_ZALIFEPAGE] = MenuBarConfig(
            funUrl = MENU_TAG_ZALIFEPAGE,
            fragmentClassName = ZaLifeWelfareFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_life_unselected
            iconActiveRes = R.drawable.tab_life_selected
            text = ResourceUtils.getString(R.string.menu_welfare)
            selectedText = ResourceUtils.getString(R.string.menu_welfare)
        }
        fixedMenuBar2H5Configs[MENU_TAG_ZALIFEPAGE] = webWelfareConfig()

        fixedMenuBarConfigs[MENU_TAG_ZALIFE_WELFARE_V2] = MenuBarConfig(
            funUrl = MENU_TAG_ZALIFE_WELFARE_V2,
            fragmentClassName = ZaLifeWelfareV2Fragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_life_unselected
            iconActiveRes = R.drawable.tab_life_selected
            text = ResourceUtils.getString(R.string.menu_welfare)
            selectedText = ResourceUtils.getString(R.string.menu_welfare)
        }
        fixedMenuBar2H5Configs[MENU_TAG_ZALIFE_WELFARE_V2] = webWelfareConfig()

        fixedMenuBarConfigs[MENU_TAG_HEALTH] = MenuBarConfig(
            funUrl = MENU_TAG_HEALTH,
            fragmentClassName = HealthFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_conversation_unselected
            iconActiveRes = R.drawable.tab_conversation_selected
            text = ResourceUtils.getString(R.string.menu_health)
            selectedText = ResourceUtils.getString(R.string.menu_health)
        }
        fixedMenuBar2H5Configs[MENU_TAG_HEALTH] = webHealthConfig()

        fixedMenuBarConfigs[MENU_TAG_WELFARE] = MenuBarConfig(
            funUrl = MENU_TAG_WELFARE,
            fragmentClassName = WelfareFragment::class.java.name,
            h5 = false,
            home = false
        ).apply {
            iconInactiveRes = R.drawable.tab_life_unselected
            iconActiveRes = R.drawable.tab_life_selected
            text = ResourceUtils.getString(R.string.menu_welfare)
            selectedText = ResourceUtils.getString(R.string.menu_welfare)
        }
        fixedMenuBar2H5Configs[MENU_TAG_WELFARE] = webWelfareConfig()

    }

    /**
     * Resolves a route to a config in a fixed order: alias, web table (switch on), native table,
     * tangram template, homeweb page, else null. detailUrl is used only by the homeweb branch;
     * table hits ignore it.
     */
    @JvmStatic
    fun getMenuBarConfig(funUrl: String?, detailUrl: String?): MenuBarConfig? {
        // A null route stays null, misses both tables and both fallbacks, and the method returns
        // null.
        val realTag = getRealTag(funUrl)

        // The remote config is read on every call, so flipping the flag changes later lookups
        // without a restart. A missing value becomes "", which counts as off.
        val h5Switch = RemoteConfigProxy.getInstance().provider.getRemoteConfig(false).appRedirectNativeUrls ?: ""

        // Only "Y", in either case, turns the switch on. "YES" or "true" leave it off.
        if ("Y".equals(h5Switch.uppercase(Locale.ROOT))) {
            if (fixedMenuBar2H5Configs.containsKey(realTag)) {
                return fixedMenuBar2H5Configs[realTag]
            }
        }
        // Reached with the switch off, or with it on for keys that have no web entry, such as
        // MENU_TAG_COMMUNICATE or MENU_TAG_WORKPLACE.
        if (fixedMenuBarConfigs.containsKey(realTag)) {
            return fixedMenuBarConfigs[realTag]
        }
        // Example: MENU_TAG_CULTURE gives template code whpage and home = true, so it returns a
        // new TemplateFragment config marked as the home tab. Each call builds a new object here.
        if (isDecorateTemplate(funUrl)) {
            val templateCode = getDecorateTemplateCode(funUrl ?: "")
            return MenuBarConfig(
                funUrl = funUrl ?: "",
                fragmentClassName = TemplateFragment::class.java.name,
                h5 = true,
                home = isHome(funUrl ?: ""),
                templateCode = templateCode
            )
        }
        if (isWeb(funUrl)) {
            val code = getWebCode(funUrl ?: "")
            return MenuBarConfig(
                funUrl = funUrl ?: "",
                fragmentClassName = SimpleWebFragment::class.java.name,
                h5 = true,
                home = isHome(funUrl ?: ""),
                templateCode = "",
                detailUrl = detailUrl?.takeUnless { it.isBlank() } ?: getWebUrl(funUrl ?: ""),
                webCode = code
            )
        }


        return null
    }

    @JvmStatic
    fun getRealTag(tag: String?): String? {
        return if (realTagMap.containsKey(tag)) realTagMap[tag] else tag
    }

    /**
     * Plain vals set after the init blocks have run. Code that runs during init must not call the
     * template or web helpers, or it would read these before they are set.
     */
    private val DECORATE_TEMPLATE_PREFIX = "icare://tangram/controller/index"
    private val DECORATE_TEMPLATE_CODE_KEY = "template"
    private val WEB_URL_KEY = "url"
    private val WEB_CODE_KEY = "code"

    @JvmStatic
    fun isDecorateTemplate(tag: String?): Boolean {
        // The blank check comes first so tag is smart-cast to non-null for the calls after it. A
        // tangram route whose template parameter is missing or blank is not treated as a template.
        if (tag.isNullOrBlank() || !tag.startsWith(DECORATE_TEMPLATE_PREFIX)
            || getDecorateTemplateCode(tag).isBlank()
        ) {
            return false
        }
        return true
    }

    @JvmStatic
    fun getDecorateTemplateCode(tag: String): String {
        // getQueryParameter throws on non-hierarchical URIs such as a bare scheme:value string.
        // The catch turns that case into "", so callers see no template.
        return try {
            Uri.parse(tag).getQueryParameter(DECORATE_TEMPLATE_CODE_KEY) ?: ""
        } catch (e: Exception) {
            ""
        }.let {
            // The match ignores case, and the check runs after parsing, so newculturepage becomes
            // whpage both for TemplateFragment and for isHome. Any other code passes through as it
            // is.
            if (it.equals("newculturepage", true)) {
                "whpage"
            } else {
                it
            }
        }
    }

    @JvmStatic
    fun getWebCode(tag: String): String = try {
        Uri.parse(tag).getQueryParameter(WEB_CODE_KEY) ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getWebUrl(tag: String): String = try {
        Uri.parse(tag).getQueryParameter(WEB_URL_KEY) ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun isHome(tag: String): Boolean {
        val code = getDecorateTemplateCode(tag)
        return "homepage".equals(code, true) || "whpage".equals(code, true) || "culturepage".equals(code, true)
    }

    /**
     * Ignores the remote switch and always returns entries from the native table. The !! calls
     * hold because the init block always inserts these three keys.
     */
    fun getDefault(isVirtual: Boolean): List<MenuBarConfig> {
        // The virtual case returns a single workplace tab. apply changes that shared table entry
        // itself, so later getMenuBarConfig calls for MENU_TAG_WORKPLACE return it with the update
        // applied.
        if (isVirtual) {
            return listOf(
                (fixedMenuBarConfigs[MENU_TAG_WORKPLACE]!!).apply {
                    update(NavigationBarRespBackup().apply {
                        // A fixed remote logo and an extraInfo JSON that asks for a lottie
                        // animation, passed to the config through update.
                        funLogo = "https://cdn.example/17/20210507/845d1a04edff32582a69d4789d2208bc.png"
                        extraInfo = "{\"animation\" : \"lottie\", \"animationUrl\" : \"https://cdn.example/10006/20210909/afcd17d2ee4d5c546b7b92978b76fe7d.json\"}"
                        update()
                    })
                }
            )
        } else {

            // The non-virtual default is two tabs, native home and the account page, in that
            // order.
            return listOf(
                fixedMenuBarConfigs[MENU_TAG_HOMEPAGE]!!, fixedMenuBarConfigs[MENU_TAG_USERCENTER]!!
            )
        }
    }

    /**
     * Takes both the raw newculturepage code and its mapped whpage form, so it works whether or
     * not the code has been through getDecorateTemplateCode. The zalife culture route also counts,
     * whatever templateCode is passed.
     */
    fun isCulturePage(templateCode: String, tag: String?): Boolean =
        "newculturepage".equals(templateCode, true) ||
            "whpage".equals(templateCode, true) ||
            "culturepage".equals(templateCode, true) ||
            MENU_TAG_ZALIFE_CULTURPAGE.equals(tag, true)

    /**
     * Both the message list route and the communicate route count. Because the contactList alias
     * maps to the list route, an aliased tag passed through getRealTag also counts.
     */
    fun isImPage(tag: String?): Boolean =
        MENU_TAG_IM_LIST.equals(tag, true) || MENU_TAG_COMMUNICATE.equals(tag, true)

    fun isWorkerPage(tag: String?): Boolean =
        MENU_TAG_WORKPLACE.equals(tag, true)
    /**
     * A null tag gives false, so null routes never reach the web branch.
     */
    private fun isWeb(tag: String?): Boolean = tag?.startsWith(MENU_TAG_WEB_PREFIX) ?: false
    @JvmStatic
    fun createFragment(context: Context, menuBarConfig: MenuBarConfig): Fragment {
        return when (menuBarConfig.fragmentClassName) {
            TemplateFragment::class.java.name -> {
                TemplateFragment.newInstance(menuBarConfig.templateCode)
            }
            SimpleWebFragment::class.java.name -> {
                SimpleWebFragment.newInstance(menuBarConfig.webCode, menuBarConfig.detailUrl)
            }
            else -> {
                // Every other class is created by reflection with no arguments, so it needs a
                // public no-argument constructor. Any setup it needs cannot come from the config.
                Fragment.instantiate(context, menuBarConfig.fragmentClassName)
            }
        }
    }

}
