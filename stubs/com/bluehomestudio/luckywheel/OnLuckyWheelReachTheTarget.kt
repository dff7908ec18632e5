package com.bluehomestudio.luckywheel

/**
 * Stand-in for the wheel library's listener, which no registry here serves: onReachTarget() is
 * called when the wheel reaches its target.
 */
interface OnLuckyWheelReachTheTarget {
    fun onReachTarget()
}
