/*
 * Worked for 12 items (sweep 30°) with target 3: the turn ends at 1800 − 2.5·30 = 1725°. Item
 * index 2 then starts at 1725 − 90 + 60 = 1695°, and its middle, 1710° ≡ 270°, points straight up
 * under the pointer. Each turn lasts 3000 ms and begins from angle % 360.
 */
package com.bluehomestudio.luckywheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Stand-in for the wheel view of the com.bluehomestudio.luckywheel library, which no registry here
 * serves; own code written from its callers. It draws the items as sectors clockwise from the pointer
 * at the top, and turns until the chosen item stops under the pointer.
 */
class LuckyWheel(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var items: List<WheelItem> = emptyList()
    private var listener: OnLuckyWheelReachTheTarget? = null
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun addWheelItems(items: List<WheelItem>) {
        this.items = items
        invalidate()
    }

    fun setLuckyWheelReachTheTarget(listener: OnLuckyWheelReachTheTarget) {
        this.listener = listener
    }

    /** Turns the wheel five times round, ending with item [target] (counting from 1) under the pointer. */
    fun rotateWheelTo(target: Int) {
        val sweep = 360f / items.size
        ValueAnimator.ofFloat(angle % 360, 360f * 5 - (target - 0.5f) * sweep).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onReachTarget()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val cx = width / 2f
        val cy = height / 2f
        val pointer = min(width, height) / 12f
        val r = min(width, height) / 2f - pointer
        val sweep = 360f / items.size
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = r / 8
        items.forEachIndexed { i, item ->
            val start = angle - 90 + i * sweep
            paint.color = item.color
            canvas.drawArc(RectF(cx - r, cy - r, cx + r, cy + r), start, sweep, true, paint)
            val mid = Math.toRadians((start + sweep / 2).toDouble())
            val x = cx + r * 0.7f * cos(mid).toFloat()
            val y = cy + r * 0.7f * sin(mid).toFloat()
            canvas.drawBitmap(item.bitmap, null, RectF(x - r / 8, y - r / 8, x + r / 8, y + r / 8), null)
            paint.color = Color.WHITE
            canvas.drawText(item.text, x, y + paint.textSize / 3, paint)
        }
        paint.color = Color.BLACK
        canvas.drawPath(Path().apply {
            moveTo(cx - pointer / 2, cy - r - pointer)
            lineTo(cx + pointer / 2, cy - r - pointer)
            lineTo(cx, cy - r + pointer / 2)
            close()
        }, paint)
    }
}
