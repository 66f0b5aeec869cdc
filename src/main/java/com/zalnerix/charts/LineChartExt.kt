/*
 * Custom view that draws a polyline through points, stretched to the view's width and height.
 */
package com.zalnerix.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A plain line chart of the points it is given, scaled to fill the view. */
class LineChartExt(context: Context, attributes: AttributeSet) : View(context, attributes) {

    /**
     * Assigning this does not redraw; call notifyDataSetChanged afterwards.
     */
    var points: List<Float> = emptyList()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 6f; color = 0xFF1565C0.toInt() }

    fun notifyDataSetChanged() = invalidate()

    override fun onDraw(canvas: Canvas) {
        // Fewer than two points give no segment, and this check also keeps step from dividing by
        // zero.
        if (points.size < 2) return
        val min = points.min()
        // A flat series has range 0; using 1 instead draws it along the bottom edge.
        val range = (points.max() - min).takeIf { it > 0 } ?: 1f
        val step = width.toFloat() / (points.size - 1)
        // Canvas y grows downward, so min maps to height and max maps to 0.
        fun y(value: Float) = height - (value - min) / range * height
        for (i in 1 until points.size) canvas.drawLine((i - 1) * step, y(points[i - 1]), i * step, y(points[i]), paint)
    }
}
