/*
 * An empty fragment with no members beyond those of Fragment.
 */
package com.minofen.welfaremall.fragment

import androidx.fragment.app.Fragment

class AccountHomeFragmentNew : Fragment()
