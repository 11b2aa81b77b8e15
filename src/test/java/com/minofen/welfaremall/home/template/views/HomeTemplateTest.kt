/*
 * Drives the home tab and standalone template tabs under Robolectric against StubServer, then
 * checks what the banner and the product grid show. Wait.until polls while the network and Rx work
 * finishes. The tests then read the RecyclerView's attached children by view id. They cover
 * dropping unpriced products, capping each group by productNum, pricing in batches of 100,
 * switching tabs and a failed price batch.
 */
package com.minofen.welfaremall.home.template.views

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.google.gson.Gson
import com.hejunlin.superindicatorlibray.CircleIndicator
import com.hejunlin.superindicatorlibray.LoopViewPager
import com.minofen.welfaremall.BaseApp
import com.minofen.welfaremall.R
import com.minofen.welfaremall.Wait
import com.minofen.welfaremall.api.request.SKUReq
import com.minofen.welfaremall.api.service.home.HomeApi
import com.minofen.welfaremall.home.bean.ProductModel
import com.minofen.welfaremall.home.bean.ProductModel.TabGroup.Products
import com.minofen.welfaremall.home.decoration.spec.ProductsDecorationSpec
import com.minofen.welfaremall.home.manager.ContentContainer
import com.minofen.welfaremall.home.template.TemplateFragment
import com.minofen.welfaremall.main.MainActivity
import com.norrano.icare.signal.utils.ObjectStreamCache
import com.norrano.icare.user.api.UserProxy
import com.norrano.icare.user.http.resp.LoginResp
import com.norrano.icare.user.provider.UserProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp") // room for the whole home grid
class HomeTemplateTest {

    /**
     * Collects the text of the given view id from each attached child and skips children without
     * that view, so only rows bound on screen count, not the adapter's full data.
     */
    private fun RecyclerView.texts(id: Int) =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /**
     * The template counts as shown once any product name appears; the banner pager and its dots
     * are then found anywhere inside the list.
     */
    private fun shownTemplate(list: RecyclerView): Pair<LoopViewPager, CircleIndicator> {
        Wait.until { list.texts(R.id.product_name).isNotEmpty() }
        return list.findViewById<LoopViewPager>(R.id.pager_banner) to list.findViewById(R.id.pager_indicator)
    }

    /**
     * Returns whether the pager consumed an ACTION_DOWN at (5, 5); the tests use this as the sign
     * that swiping is enabled.
     */
    private fun touched(pager: LoopViewPager) = pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))

    @Test
    fun theHomeTabShowsTheBannerAndThePricedGrid() {
        (UserProxy.getInstance().userProvider as UserProviderImpl).onLogin(LoginResp().apply {
            encryptId = "u1"
            expireTime = Long.MAX_VALUE
        })
        // Loads the homepage template before the activity exists, blocking until the first
        // emission.
        ContentContainer.getInstance().updateTemplateDataObservable("homepage").toBlocking().first()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        val (pager, indicator) = shownTemplate(list)
        // p9 has no price: dropped
        assertEquals(listOf("有机大米 5kg", "山茶油 1L", "保温杯"), list.texts(R.id.product_name))
        assertEquals(listOf("¥39.90", "¥12.50", "¥88.00"), list.texts(R.id.product_sale_price))
        // Only the first product shows an origin price in the list read here.
        assertEquals("¥59.00", list.texts(R.id.product_origin_price)[0])
        // two images: looping, swiping and two dots
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(2, indicator.childCount)
        assertTrue(touched(pager))
        // Advancing the main looper's clock by 3 seconds lets delayed posts run; by then the
        // banner must have moved to its second image.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)
    }

    /**
     * Hosts a single TemplateFragment in a bare FragmentActivity; commitNow attaches its view
     * synchronously, so the RecyclerView can be read right away.
     */
    private fun templateTab(code: String): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TemplateFragment.newInstance(code)).commitNow()
        return activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as RecyclerView
    }

    @Test
    fun aTemplateTabWithOneBannerImageStaysStillAndCapsEachGroup() {
        val list = templateTab("welfare_mall")
        val (pager, indicator) = shownTemplate(list)
        assertEquals(View.GONE, indicator.visibility)
        assertFalse(touched(pager))
        // productNum [2, 1]: two of the three priced products of the first group
        assertEquals(listOf("抽纸 12包", "洗衣液"), list.texts(R.id.product_name))
    }

    /**
     * The id doubles as the name, so a shown name identifies its product.
     */
    private fun product(id: String) = Products(id = id, mallType = 1, name = id)

    /**
     * Builds an adapter over mutable copies of the groups and returns those same copies, so a test
     * can see how the adapter filtered them once pricing is complete.
     */
    private fun grid(productNum: Any, vararg groups: List<Products>): Pair<ProductGridAdapter, List<List<Products>>> {
        val mutableGroups = groups.map { it.toMutableList() }.toMutableList()
        val spec = ProductsDecorationSpec(productModel = ProductModel(productNum, ProductModel.TabGroup(mutableGroups)))
        val adapter = ProductGridAdapter(spec, 0, 2)
        Wait.until { adapter.isDataCompleted }
        return adapter to mutableGroups
    }

    /** 150 products, priced only at 0 and 99 (first batch) and 100 and 149 (second batch). */
    private fun bigGroup() = (0 until 150).map {
        // Indices outside the map get ids such as x1 or x42.
        product(mapOf(0 to "p2", 99 to "p3", 100 to "p4", 149 to "p5")[it] ?: "x$it")
    }

    @Test
    fun pricesComeInBatchesOf100AndATappedTabPricesTheNextGroup() {
        // Group 0 holds p1 and an "x" product; group 1 is the 150-product group.
        val groups = mutableListOf(mutableListOf(product("p1"), product("x")), bigGroup().toMutableList())
        // productNum [9.0, 3.0] caps the first group at 9 products and the second at 3; the two
        // strings are the tab titles.
        val spec = mapOf("type" to "products", "productModel" to ProductModel(listOf(9.0, 3.0), ProductModel.TabGroup(groups, listOf("日用", "食品"))))
        // Seeds the "template_tabs" cache with one products component as JSON before the fragment
        // for "tabs" is created.
        ObjectStreamCache<String>("template_tabs").set(Gson().toJson(mapOf("components" to listOf(spec))))
        val list = templateTab("tabs")
        Wait.until { list.texts(R.id.product_name) == listOf("p1") }
        // The grid is the DelegateAdapter's second sub-adapter; the list's first child is the tab
        // row tapped below.
        val adapter = (list.adapter as DelegateAdapter).findAdapterByIndex(1) as ProductGridAdapter

        val batches = mutableListOf<Int>()
        // Swaps in an API that records each getSKU request's SKU count before delegating, so the
        // batch sizes can be checked.
        adapter.mHomeApi = object : HomeApi(BaseApp.getInstance().applicationComponent.retrofit) {
            override fun getSKU(req: SKUReq) = super.getSKU(req).also { batches.add(req.mallSkus.size) }
        }
        val row = list.getChildAt(0) as LinearLayout
        row.getChildAt(1).performClick()
        Wait.until { list.texts(R.id.product_name) == listOf("p2", "p3", "p4") } // productNum's second value
        // 150 products are priced in two requests: 100 first, then the remaining 50.
        assertEquals(listOf(100, 50), batches)
        assertEquals("¥5.20", list.texts(R.id.product_sale_price)[2])
        // The tab row's colours: the unselected first tab is dark grey and the selected second tab
        // is red.
        assertEquals(listOf(Color.DKGRAY, Color.RED), (0..1).map { (row.getChildAt(it) as TextView).currentTextColor })

        // a tapped item is the product at its place in the shown group
        var selected: Products? = null
        adapter.setOnContentWrapSelectListener { selected = it }
        (1 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.product_name).text == "p4" }.performClick()
        assertEquals("p4", selected!!.id)

        (list.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        Wait.until { list.texts(R.id.product_name) == listOf("p1") } // 3 items back to 1
    }

    @Test
    fun aTabTappedWhileTheLastGroupIsPricedKeepsItsGroupCappedByTheOneProductNum() {
        val groups = mutableListOf(mutableListOf(product("p1")), mutableListOf(product("p2"), product("p3"), product("p4")))
        val adapter = ProductGridAdapter(ProductsDecorationSpec(productModel = ProductModel(2.0, ProductModel.TabGroup(groups))), 0, 2)
        // group 0's prices are back (queued for the main thread) before group 1 is tapped
        repeat(1000) { if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(20) }
        adapter.productTabSelectListener.onTabSelect(1)
        Wait.until { adapter.isDataCompleted }
        // Group 1's own list keeps all three products; only the displayed count is capped, at 2,
        // by the single productNum.
        assertEquals(listOf("p2", "p3", "p4"), groups[1].map { it.id })
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun aFailedBatchDropsOnlyItsProducts() {
        // Only the next SKU request fails, so one of the two batches (100, then 50) is dropped and
        // the other is priced. Which one fails depends on which request reaches the server first,
        // so either pair is accepted below.
        StubServer.failNext("/api/mall/sku", 500, "busy")
        val (adapter, groups) = grid(1.0, bigGroup())
        val shown = groups[0].map { it.id }
        assertTrue(shown.toString(), shown == listOf("p2", "p3") || shown == listOf("p4", "p5"))
        assertEquals(1, adapter.itemCount) // productNum as one value
    }
}
