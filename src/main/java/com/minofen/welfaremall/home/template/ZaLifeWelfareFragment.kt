/*
 * A Fragment subclass without members that keeps Fragment's defaults, so it creates no content
 * view.
 */
package com.minofen.welfaremall.home.template

import androidx.fragment.app.Fragment

class ZaLifeWelfareFragment : Fragment()
