package com.minofen.welfaremall.webviewconf

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A tab that shows a web page.
 */
class SimpleWebFragment : Fragment() {

    companion object {
        const val WEB_CODE = "webCode"
        const val DETAIL_URL = "detailUrl"

        @JvmStatic
        fun newInstance(webCode: String, detailUrl: String): Fragment = SimpleWebFragment().apply {
            arguments = bundleOf(WEB_CODE to webCode, DETAIL_URL to detailUrl)
        }
    }
}
