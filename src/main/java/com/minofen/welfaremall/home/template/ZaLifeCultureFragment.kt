/*
 * An empty Fragment subclass that adds no members, so it inherits all behaviour and draws no view
 * of its own.
 */
package com.minofen.welfaremall.home.template

import androidx.fragment.app.Fragment

class ZaLifeCultureFragment : Fragment()
