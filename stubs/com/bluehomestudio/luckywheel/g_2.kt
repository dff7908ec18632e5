package com.bluehomestudio.luckywheel

import android.graphics.Bitmap

/**
 * Stand-in for the wheel library's item (shrunk name g_2), which no registry here serves: its sector
 * colour a, bitmap b and text c.
 */
class g_2(val a: Int, val b: Bitmap, val c: String)
