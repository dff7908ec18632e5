package com.bluehomestudio.luckywheel

/**
 * Stand-in for the wheel library's listener (shrunk name a), which no registry here serves: a() is
 * called when the wheel reaches its target.
 */
interface a {
    fun a()
}
