/*
 * Declares an empty fragment that adds nothing to Fragment itself.
 */
package com.minofen.welfaremall.home

import androidx.fragment.app.Fragment

class WelfareFragment : Fragment()
