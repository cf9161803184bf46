/*
 * Stand-in for the inflate extension of the recyclerviewbindings sample library, which no
 * registry serves: inflates a layout into this parent without attaching it.
 */
package com.fueled.recyclerviewbindings.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)
