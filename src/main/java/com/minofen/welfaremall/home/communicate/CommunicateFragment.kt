/*
 * An empty fragment with no members beyond those of Fragment.
 */
package com.minofen.welfaremall.home.communicate

import androidx.fragment.app.Fragment

class CommunicateFragment : Fragment()
