/*
 * Inflates a given layout into itself, hands the result to a callback and shows itself as an
 * overlay window sized to its content. A single WindowManager.LayoutParams holds the window
 * position, and the drag code, the snap animator and add/remove all share it. initWindow creates
 * it from init. A press records the start point and stops any snap. A move past touchSlop places
 * the window at its start position plus the finger offset. Each release slides x to the nearer
 * screen edge.
 */
package overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.absoluteValue
import kotlin.math.sqrt

import device.info.Logger
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.BarUtils

class FloatingView(context: Context, attrs: AttributeSet?, layoutId: Int, onBindView: (View) -> Unit) :
    ConstraintLayout(context, attrs) {

    private val windowManager: WindowManager
    private lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * True only between an addView and a removeView made by this class; together with the parent
     * check it keeps the view from being added twice.
     */
    private var attached: Boolean

    private var lastRawX = 0

    private var lastRawY = 0

    /**
     * Set only once a move goes past touchSlop, and cleared on each press.
     */
    private var dragging = false

    /**
     * Axis that updatePosition writes; animateToEdge sets it to true before building its animator.
     */
    private var horizontal = false

    /**
     * Pixel distance, measured in a straight line from the press point, that a move must exceed to
     * count as a drag.
     */
    private var touchSlop = 20

    private var screenWidth = 0

    private var downRawX = 0

    private var downRawY = 0

    /**
     * Window position at the press; each move adds the total offset from the press point to these
     * rather than stepping from the previous move.
     */
    private var startX = 0

    private var startY = 0

    private var animator: ValueAnimator? = null

    private fun initWindow() {
        layoutParams = WindowManager.LayoutParams().apply {
            // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on; older releases use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else type = WindowManager.LayoutParams.TYPE_PHONE
            format = PixelFormat.RGBA_8888
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.LEFT
            // Not focusable and not touch-modal, so keys and touches outside the view's bounds go
            // to the windows beneath it.
            flags = flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        // Adds only when the view has no parent yet, so attached records an add this class made.
        if (parent == null) {
            windowManager.addView(this, layoutParams)
            attached = true
        }
        refreshLayout()
    }

    fun removeFromWindow() {
        if (attached && parent != null) {
            // A running snap ends at its edge first, so no frame updates a removed view.
            if (animator?.isRunning == true) animator?.end()
            windowManager.removeView(this)
            attached = false
        }
    }

    /**
     * Reuses the same layoutParams, so the window comes back where it was last placed.
     */
    fun addToWindow() {
        if (!attached && parent == null) {
            windowManager.addView(this, layoutParams)
            attached = true
        }
    }

    fun refreshLayout() {
        updateWindowLayout()
    }

    private fun updateWindowLayout() {
        windowManager.updateViewLayout(this, layoutParams)
    }

    private fun animateToEdge() {
        val fromX = layoutParams.x
        val fromY = layoutParams.y
        horizontal = true
        // Snap to the nearer horizontal screen edge
        val toX = if (fromX < screenWidth / 2 - width / 2) 0 else (screenWidth - width)
        animator = if (horizontal) {
            Logger.info("willow", "动画启动 >>> ${layoutParams.x} ,动画结束 >>> $toX")
            ValueAnimator.ofInt(layoutParams.x, toX).apply {
                // Duration in milliseconds equals the distance in pixels: with screenWidth 1080
                // and width 200 the threshold is 440, so x 300 snaps to 0 in 300 ms and x 500
                // snaps to 880 in 380 ms.
                duration = (toX - layoutParams.x).absoluteValue.toLong()
            }
        } else {
            Logger.info(
                "willow", "动画启动 >>> ${layoutParams.y} ,动画结束 >>> $fromY"
            )
            ValueAnimator.ofInt(layoutParams.y, fromY).apply {
                duration = (fromY - layoutParams.y).absoluteValue.toLong()
            }
        }
        // Each frame goes through updatePosition; the accelerating interpolator starts slowly and
        // moves fastest as it reaches the edge.
        animator?.apply {
            addUpdateListener { updatePosition(this@FloatingView, it) }
            interpolator = AccelerateInterpolator()
        }
        animator?.start()
    }

    companion object {

        /**
         * Writes the animated int into x or y according to horizontal, then pushes the new params
         * to the window.
         */
        private fun updatePosition(floatingView: FloatingView, animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            if (floatingView.horizontal)
                floatingView.layoutParams?.x = value
            else
                floatingView.layoutParams?.y = value
            floatingView.updateWindowLayout()
        }

    }

    /**
     * Raw coordinates are screen-based, so they stay stable while the window moves under the
     * finger.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch takes over from a snap still running.
                animator?.cancel()
                dragging = false
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                startX = layoutParams.x
                startY = layoutParams.y
            }
            MotionEvent.ACTION_MOVE -> {
                val currentRawX = event.rawX.toInt()
                lastRawX = currentRawX
                lastRawY = event.rawY.toInt()
                val offsetX = lastRawX - downRawX
                val offsetY = lastRawY - downRawY
                // Example: an offset of (15, 12) gives 19, which is not above 20, so the window
                // stays put; an offset of (30, 40) gives 50 and drags.
                val distance = sqrt(((lastRawX - downRawX) * (lastRawX - downRawX) + (lastRawY - downRawY) * (lastRawY - downRawY))
                    .toDouble()).toInt()
                val validDistance = distance > touchSlop

                if (distance == 0 || !validDistance) {
                    dragging = false
                    Logger.info("willow", "distance == 0")
                    return super.onTouchEvent(event)
                } else {
                    dragging = true
                    layoutParams.x = startX + offsetX
                    layoutParams.y = startY + offsetY
                    updateWindowLayout()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Clearing the pressed state after a drag keeps the super call below from handling
                // the release as a press.
                if (dragging) { isPressed = false }
                // Runs on every release, taps included, so the window always settles at an edge.
                animateToEdge()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Runs after the field initializers above; windowManager must be set before initWindow, and
     * inflation comes first so the window wraps the inflated content.
     */
    init {
        screenWidth = ScreenUtils.getScreenWidth()
        BarUtils.getStatusBarHeight()
        BarUtils.getNavBarHeight()
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        attached = false
        // Given a root and no attach flag, inflate attaches the layout to this view and returns
        // this view, so onBindView receives the FloatingView itself.
        LayoutInflater.from(context).inflate(layoutId, this).apply {
            onBindView(this)
        }
        initWindow()
    }

}
