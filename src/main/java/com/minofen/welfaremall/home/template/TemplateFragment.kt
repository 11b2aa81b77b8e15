/*
 * Shows a decorate template in one RecyclerView. The JSON comes from the cache, or is fetched and
 * cached when absent. Each component then becomes a delegate adapter in JSON order: an image group
 * becomes a single-row banner, and a products spec becomes a product grid, under a row of tab
 * titles when it has several groups. Banners share one view pool, and taps on products or banner
 * pages reach onProductSelect, which opens the item's link. The template code comes from the
 * arguments unless a subclass overrides templateCode.
 */
package com.minofen.welfaremall.home.template

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.minofen.welfaremall.R
import com.minofen.welfaremall.home.bean.ProductModel
import com.minofen.welfaremall.home.decoration.spec.ImageGroupDecorationSpec
import com.minofen.welfaremall.home.decoration.spec.ProductsDecorationSpec
import com.minofen.welfaremall.home.manager.ContentContainer
import com.minofen.welfaremall.home.template.views.BannerViewHolder
import com.minofen.welfaremall.home.template.views.OnContentWrapSelectListener
import com.minofen.welfaremall.home.template.views.ProductGridAdapter
import com.norrano.icare.base.dispatcher.UiDispatcherProxy
import com.norrano.icare.signal.utils.Logger
import com.norrano.icare.signal.utils.RxUtils
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A tab that shows the decorate template of its code (fetched first when not yet kept): each image
 * group as a banner, each products spec as a priced product grid (under a row of its tab titles when it
 * has several groups). A tapped item opens its page.
 */
open class TemplateFragment : Fragment(), OnContentWrapSelectListener {

    /**
     * Kept so onDestroyView can cancel a pending fetch or delivery before show() could touch a
     * destroyed view.
     */
    private var subscription: Subscription? = null

    /**
     * Read from the arguments set by newInstance, and fails when they or the key are absent;
     * HomeFragment overrides it with a fixed code.
     */
    protected open val templateCode: String
        get() = requireArguments().getString(TEMPLATE_CODE)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_template, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val container = ContentContainer.getInstance()
        // A kept template is emitted at once with no network call; otherwise the fetch runs on the
        // IO scheduler and also stores the result for next time.
        val template = container.getTemplateData(templateCode)?.let { Observable.just(it) }
            ?: container.updateTemplateDataObservable(templateCode).subscribeOn(Schedulers.io())
        // Delivered on the main thread because show() builds views. The inflated root must be a
        // RecyclerView for the cast to work. Errors are only logged, leaving the list empty.
        subscription = template.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(view as RecyclerView, it) }, { Logger.d("template", "$templateCode: $it") })
    }

    override fun onDestroyView() {
        // Unsubscribed before the view goes away, so no late result reaches show().
        RxUtils.unsubscribe(subscription)
        super.onDestroyView()
    }

    /**
     * Builds a fresh layout manager and delegate adapter on each call; one view pool is shared by
     * every banner of this template.
     */
    private fun show(list: RecyclerView, json: String) {
        val layoutManager = VirtualLayoutManager(list.context)
        val adapter = DelegateAdapter(layoutManager)
        val pool = RecyclerView.RecycledViewPool()
        val gson = Gson()
        // Components become adapters in the order they appear, which is the order they appear on
        // screen.
        for (component in JsonParser.parseString(json).asJsonObject.getAsJsonArray("components")) {
            // A component whose type is missing, or is neither imageGroup nor products, matches no
            // branch and is skipped.
            when (component.asJsonObject.get("type")?.asString) {
                "imageGroup" -> adapter.addAdapter(BannerAdapter(gson.fromJson(component, ImageGroupDecorationSpec::class.java), pool))
                "products" -> gson.fromJson(component, ProductsDecorationSpec::class.java).let {
                    // Each grid reports product taps back to this fragment.
                    val grid = ProductGridAdapter(it, 0, it.span).apply { setOnContentWrapSelectListener(this@TemplateFragment) }
                    val tabGroup = it.productModel?.tabGroup
                    // The tab row is added only for two or more groups. For example, 3 groups
                    // titled A, B and C get a row of three tabs above the grid, while a single
                    // group shows the grid alone; missing titles give an empty row.
                    if ((tabGroup?.products?.size ?: 0) > 1) adapter.addAdapter(TabsAdapter(tabGroup?.tabs.orEmpty(), grid))
                    adapter.addAdapter(grid)
                }
            }
        }
        list.layoutManager = layoutManager
        list.adapter = adapter
    }

    override fun onProductSelect(product: ProductModel.TabGroup.Products) {
        // Opens the product's link through the app dispatcher, with its name as title, or empty
        // when it has none.
        UiDispatcherProxy.getInstance().dispatch(requireContext(), product.link, product.name ?: "")
    }

    /**
     * A single-row adapter for one banner. The shared pool lets banner pages be reused across all
     * banners of the template.
     */
    private inner class BannerAdapter(val spec: ImageGroupDecorationSpec, val pool: RecyclerView.RecycledViewPool) :
        DelegateAdapter.Adapter<BannerViewHolder>() {

        override fun onCreateLayoutHelper() = SingleLayoutHelper()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.template_banner, parent, false),
            pool, this@TemplateFragment, spec.styleMode
        )

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) = holder.onBindViewHolder(spec)

        /**
         * Exactly one row: the whole banner.
         */
        override fun getItemCount() = 1
    }

    /** The titles of a grid's groups in a row: the tapped one is marked and its group shown. */
    private inner class TabsAdapter(val titles: List<String>, val grid: ProductGridAdapter) :
        DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Index of the highlighted title, starting at the first group. It lives in this adapter
         * only, so it resets whenever show() rebuilds the list.
         */
        private var selected = 0

        override fun onCreateLayoutHelper() = SingleLayoutHelper()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LinearLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The row is cleared on each bind so that rebinding does not stack a second set of
            // titles.
            val row = holder.itemView as LinearLayout
            row.removeAllViews()
            titles.forEachIndexed { index, title ->
                row.addView(TextView(row.context).apply {
                    text = title
                    gravity = Gravity.CENTER
                    // 24 px above and below the text.
                    setPadding(0, 24, 0, 24)
                    setTextColor(if (index == selected) Color.RED else Color.DKGRAY)
                    // The order is: mark the tapped index, restyle the row, pass the index to the
                    // grid's tab listener, then redraw the grid with that group.
                    setOnClickListener {
                        selected = index
                        notifyDataSetChanged()
                        grid.productTabSelectListener.onTabSelect(index)
                        grid.notifyDataSetChanged()
                    }
                }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            }
        }

        /**
         * Exactly one row holding all the titles.
         */
        override fun getItemCount() = 1
    }

    companion object {
        const val TEMPLATE_CODE = "templateCode"

        /**
         * Stores the code in the arguments, so the fragment can be re-created with the same
         * template.
         */
        @JvmStatic
        fun newInstance(templateCode: String): Fragment = TemplateFragment().apply {
            arguments = bundleOf(TEMPLATE_CODE to templateCode)
        }
    }
}
