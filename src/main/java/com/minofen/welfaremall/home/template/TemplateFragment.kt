package com.minofen.welfaremall.home.template

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A tab that shows the decorate template of its code.
 */
class TemplateFragment : Fragment() {

    companion object {
        const val TEMPLATE_CODE = "templateCode"

        @JvmStatic
        fun newInstance(templateCode: String): Fragment = TemplateFragment().apply {
            arguments = bundleOf(TEMPLATE_CODE to templateCode)
        }
    }
}
