/*
 * Renders a customer-service rating card inside a chat bubble and records one rating per message.
 * Each Rate value becomes an equal-width button, and each button's view is tagged with its Rate. A
 * click counts only while the data has no rate code. It restyles the buttons through
 * onRateSelected, then stores the code and time in the shared data and posts a RateEvent on the
 * default EventBus. A later redraw reads that stored code back to restore the chosen look.
 */
package com.minofen.welfaremall.im.model.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children

import com.bumptech.glide.Glide
import com.tencent.imsdk.TIMMessage
import com.minofen.welfaremall.R
import com.minofen.welfaremall.im.adapters.ChatAdapter
import com.minofen.welfaremall.im.model.custom.bean.ArtificialRateData
import com.minofen.welfaremall.im.model.custom.bean.Rate
import com.minofen.welfaremall.im.model.custom.bean.RateEvent

import org.greenrobot.eventbus.EventBus

class ArtificialRateMessage(data: ArtificialRateData) :
        AbstractCustomMessage<ArtificialRateData>(data) {

    override fun getType(): Type {
        return Type.ArtificialRate
    }

    override fun showMessage(
            viewHolder: ChatAdapter.ViewHolder?,
            context: Context?,
            bubbleView: RelativeLayout?,
            message: TIMMessage?,
            isSameSender: Boolean,
            isSelf: Boolean
    ) {
        // Passes every argument except isSameSender on to the base implementation.
        super.showMessage(viewHolder, context, bubbleView, message, isSelf)
    }

    override fun showMessage(
            viewHolder: ChatAdapter.ViewHolder,
            context: Context,
            bubbleView: RelativeLayout,
            sender: String?,
            isSameSender: Boolean
    ) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so layout params are generated for bubbleView, but the view is
        // only attached by the explicit addView on the next line.
        val rootView = inflater.inflate(R.layout.item_cs_artificial_rate, bubbleView, false) as ViewGroup
        bubbleView.addView(rootView)

        rootView.findViewById<ImageView>(com.norrano.iwork.R.id.iv_avatar).also {
            Glide.with(it).load(data.avatarUrl).error(R.drawable.base_icon_default_avatar).into(it)
        }
        rootView.findViewById<TextView>(R.id.tv_name).apply {
            text = data.userName
        }
        bubbleView.findViewById<LinearLayout>(R.id.group_rates).also { group ->
            group.weightSum = Rate.values().size.toFloat()

            Rate.values().forEach { rate ->
                val rateItem = inflater.inflate(R.layout.item_cs_artificial_rate_item, group, false) as ViewGroup
                rateItem.findViewById<ImageView>(R.id.img_icon).apply {
                    setImageResource(rate.selectedIcon)
                }
                rateItem.findViewById<TextView>(R.id.tv_title).apply {
                    text = rate.title
                }
                group.addView(
                        rateItem, LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                )
                )
                // The tag lets onRateSelected map each child view back to its Rate.
                rateItem.tag = rate
                rateItem.setOnClickListener {
                    // A non-blank rateCode means a rating already exists, so the click does
                    // nothing; postRateResult sets the code, which locks the card after the first
                    // pick.
                    if (data.rateCode.isNullOrBlank()) {
                        onRateSelected(rootView, rate)
                        postRateResult(rate)
                    }
                }
            }

            // Restores a stored choice when the view is rebuilt; an empty or unknown code leaves
            // every item with its title and selected icon.
            Rate.values().firstOrNull { it.code == data.rateCode }?.let {
                onRateSelected(rootView, it)
            }
        }
    }

    /**
     * Hides every title and gives only the item whose tag equals selectedRate its selected icon,
     * with the plain icon on the rest, then shows the chosen title in tv_result; picking the
     * second of three rates leaves the first and third with their plain icons.
     */
    private fun onRateSelected(root: ViewGroup, selectedRate: Rate) {
        root.findViewById<ViewGroup>(R.id.group_rates).apply {
            children.forEach { rateItem ->
                rateItem.findViewById<TextView>(R.id.tv_title).apply {
                    visibility = View.GONE
                }
                rateItem.findViewById<ImageView>(R.id.img_icon).apply {
                    val rate = rateItem.tag as Rate
                    setImageResource(if (rate == selectedRate) rate.selectedIcon else rate.icon)
                }
            }
        }
        root.findViewById<TextView>(R.id.tv_result).apply {
            visibility = View.VISIBLE
            text = selectedRate.title
        }
    }

    private fun postRateResult(rate: Rate) {
        data.rateTime = System.currentTimeMillis()
        data.rateCode = rate.code
        EventBus.getDefault().post(RateEvent(data))
    }

    override fun getSummary(message: TIMMessage?): String {
        return "[客服评价]"
    }

    override fun save(message: TIMMessage?) {
    }
}
