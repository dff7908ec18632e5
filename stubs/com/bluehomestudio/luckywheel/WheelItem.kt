package com.bluehomestudio.luckywheel

import android.graphics.Bitmap

/**
 * Stand-in for the wheel library's item, which no registry here serves: its sector colour, bitmap
 * and text.
 */
class WheelItem(val color: Int, val bitmap: Bitmap, val text: String)
