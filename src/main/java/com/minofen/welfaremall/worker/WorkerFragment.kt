/*
 * An empty fragment with no view or behaviour of its own.
 */
package com.minofen.welfaremall.worker

import androidx.fragment.app.Fragment

class WorkerFragment : Fragment()
