/*
 * Shows a draggable floating ball as an overlay window and turns touches on it into modes, scan
 * broadcasts and a menu. The constructor inflates the layout, adds it to the WindowManager and
 * installs a touch listener. Each gesture then calls switchAction, which picks which of three
 * images is visible, schedules the auto-hide and sends a start or stop scan broadcast through
 * LocalBroadcastManager. While the ball is dragged in mode 1, textChecker is reposted on each move
 * and sends the ball's window offset for a single scan. A tap opens OptionsWidget, and a release
 * after a drag snaps the ball to the nearer side edge and keeps it on screen vertically.
 */
package com.landelio.screen.galaxy.ai.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.landelio.screen.galaxy.ai.R
import com.landelio.screen.galaxy.ai.data.Data
import com.landelio.screen.galaxy.ai.service.api.NService
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService
import com.landelio.screen.galaxy.ai.ui.activity.ServiceHelperActivity
import com.landelio.screen.galaxy.ai.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.abs

/**
 * Modes are held in action: 0 is the resting ball, 1 scanning, 2 the move icon and 3 the hidden
 * edge tab. Inside this class they are set only through switchAction.
 */
@SuppressLint("ClickableViewAccessibility")
class BallWidget(context: Context?) {

    /**
     * Window offset of the ball as of the last drag move; textChecker sends these values with each
     * single-scan broadcast.
     */
    @JvmField
    var x = 0

    @JvmField
    var y = 0

    /**
     * Replaced by a new Handler on each switch to mode 0. switchAction removes the pending runners
     * first, so an old hide never fires later.
     */
    var autoHideHandler: Handler? = null
    @JvmField
    var container: RelativeLayout? = null
    /**
     * Screen size in pixels, read at construction and again on each resetPosition; the clamp on
     * release uses whatever value it last held.
     */
    val szWindow = Point()
    lateinit var windowManager: WindowManager
    /**
     * Current mode. switchAction writes it only after the images and the broadcast are updated, so
     * inside that method it still holds the previous mode.
     */
    var action = 0
    /**
     * True when the ball sits on the left edge; mode 3 uses it to pick the tab's rotation and the
     * direction of its offset.
     */
    var isLeft = false

    /**
     * Window offsets captured on ACTION_DOWN; a drag adds the finger's travel to them.
     */
    var x_init_margin = 0
    var y_init_margin = 0
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    var x_init_cord = 0
    var y_init_cord = 0
    lateinit var actionMain: ImageView
    lateinit var actionHidden: ImageView
    lateinit var actionSearcher: ImageView
    /**
     * Set to 0 on ACTION_DOWN and to 2 when a move runs through to the end of the MOVE branch. On
     * release, 0 means the gesture counts as a tap.
     */
    var lastAction = 0
    /**
     * Holds the application context rather than the one passed in, so the widget keeps no
     * reference to an activity.
     */
    @JvmField
    var context: Context? = null

    // Snaps the ball to the nearest horizontal screen edge
    fun resetPosition(x_cord_now: Int) {
        // Reads the size first so the halfway point matches the current display size.
        windowManager.defaultDisplay.getSize(szWindow)
        // Example: on a 1080 px wide display, a release at x 540 or less snaps to x 0, and
        // anything larger snaps to x 1080.
        if (x_cord_now <= szWindow.x / 2) {
            isLeft = true
            val params = container!!.layoutParams as LayoutParams
            params.x = 0
            windowManager.updateViewLayout(container, params)
        } else {
            isLeft = false
            val params = container!!.layoutParams as LayoutParams
            params.x = szWindow.x
            windowManager.updateViewLayout(container, params)
        }
    }

    /**
     * Cancels any pending hide first, so each mode change either restarts the auto-hide timer or
     * stops it.
     */
    fun switchAction(action: Int) {
        autoHideHandler?.removeCallbacks(hideRunner)
        autoHideHandler?.removeCallbacks(hideIfRestingRunner)

        val c = context!!
        when (action) {
            // Resting ball: restarts the 2000 ms timer, after which hideRunner switches to mode 3.
            0 -> {
                this.actionMain.alpha = 1f
                this.actionMain.setImageResource(R.drawable.g)
                this.actionMain.visibility = VISIBLE
                this.actionSearcher.visibility = INVISIBLE
                this.actionHidden.visibility = INVISIBLE
                this.autoHideHandler?.removeCallbacks(hideRunner)
                this.autoHideHandler?.removeCallbacks(hideIfRestingRunner)
                // Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one, such as the main thread where touch events arrive.
                autoHideHandler = Handler()
                autoHideHandler?.postDelayed(hideRunner, 2000)
            }

            // Scanning: only the searcher image shows, and the START_SCAN broadcast below goes out
            // for this mode alone.
            1 -> {
                this.actionSearcher.visibility = VISIBLE
                this.actionMain.visibility = INVISIBLE
                this.actionHidden.visibility = INVISIBLE
            }

            // Move icon. In this mode a drag moves the ball at once, with no 30 px threshold and
            // no scan.
            2 -> {
                this.actionMain.alpha = 1f
                this.actionMain.setImageResource(R.drawable.ic_move2)
                this.actionMain.visibility = VISIBLE
                this.actionHidden.visibility = INVISIBLE
                this.actionSearcher.visibility = INVISIBLE
            }

            // The hidden tab is pushed 18 dp toward the edge it sits on and is flipped on the
            // right side. Example: at density 2.75, 18 × 2.75 = 49.5, which rounds to 50 px.
            3 -> {
                if (isLeft) {
                    this.actionHidden.rotation = 0f
                    this.actionHidden.translationX =
                        Math.round(-18 * c.resources.displayMetrics.density).toFloat()
                } else {
                    this.actionHidden.rotation = 180f
                    this.actionHidden.translationX =
                        Math.round(18 * c.resources.displayMetrics.density).toFloat()
                }
                this.actionHidden.visibility = VISIBLE
                this.actionMain.visibility = INVISIBLE
                this.actionSearcher.visibility = INVISIBLE
            }
        }

        // Every mode other than 1, including values outside 0 to 3, sends STOP_SCAN, so leaving
        // mode 1 always stops scanning.
        if (action == 1) {
            LocalBroadcastManager.getInstance(c)
                .sendBroadcast(Intent("com.landelio.screen.galaxy.ai.BROADCAST_START_SCAN"))
        } else {
            LocalBroadcastManager.getInstance(c)
                .sendBroadcast(Intent("com.landelio.screen.galaxy.ai.BROADCAST_STOP_SCAN"))
        }
        this.action = action
    }

    /**
     * Opens the ball's menu; the menu reports the mode it leads to back to this ball.
     */
    fun showOptions() {
        val optionsWidget = OptionsWidget(context!!, windowManager)
        optionsWidget.ballWidget = this
        // Adds the menu as its own overlay window with its own layout params.
        windowManager.addView(optionsWidget.container, optionsWidget.params)
        optionsWidget.showing = true
    }

    /** Nothing sets it, so the open-app ping is always allowed. */
    var isOpenTrans = false

    /** The open-app usage ping: APIService has no endpoint for it, so nothing is sent. */
    fun sendOpenAppRequest(message: String) {
    }

    /**
     * Posted only by switchAction(0), so a resting ball turns into the edge tab 2 s after its last
     * mode change.
     */
    val hideRunner =
        Runnable { switchAction(3) }

    /**
     * Hides only while the ball is still resting; any other mode leaves it as it is.
     */
    val hideIfRestingRunner = Runnable {
        if (action == 0) {
            switchAction(3)
        }
    }
    /**
     * Last raw finger position seen while scanning, used to skip moves of 1 px or less.
     */
    var lx = 0
    var ly = 0
    /**
     * Debounce for single scans: textChecker runs 70 ms after the most recent move that changed
     * position.
     */
    val delay = 70L
    var lastCheck: Long = 0
    val handler = Handler()

    /**
     * Runs once the finger pauses, because each qualifying move removes and reposts it. With delay
     * 70 the check compares the time with lastCheck − 430 ms. It sends the ball's window offset,
     * not the finger's raw position.
     */
    val textChecker = Runnable {
        if (System.currentTimeMillis() > (lastCheck + delay - 500)) {
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(
                Intent("com.landelio.screen.galaxy.ai.BROADCAST_SCAN_ONE").apply {
                    putExtra("x", x)
                    putExtra("y", y)
                }
            )
        }
    }

    /**
     * A null context leaves the window manager and every lateinit view unset. Any exception during
     * setup is caught and discarded, so the final switchAction(0) runs only if all earlier steps
     * succeeded.
     */
    init {
        if (context != null) {
            this.context = context.applicationContext
            if (this.context != null) {
                val c = this.context!!
                try {
                    this.windowManager =
                        c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val inflater =
                        c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The size is read before placing the ball because its starting height is
                    // derived from it.
                    this.windowManager.defaultDisplay.getSize(this.szWindow)
                    this.container =
                        inflater.inflate(R.layout.widget_ball, null) as RelativeLayout
                    this.actionMain =
                        container!!.findViewById<ImageView>(R.id.action_main)
                    this.actionHidden =
                        container!!.findViewById<ImageView>(R.id.action_hiden)
                    this.actionSearcher =
                        container!!.findViewById<ImageView>(R.id.action_searcher)
                    // On Android 11 and later the window is laid out in screen space and fitted to
                    // the system bar insets; earlier versions attach it to the decor layout
                    // instead.
                    val isROrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath while the
                    // ball floats over it.
                    val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_APPLICATION_OVERLAY,
                        (if (isROrLater) WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN else
                            WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR) or
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT)
                    if (isROrLater) {
                        params.fitInsetsTypes = WindowInsets.Type.systemBars()
                    }
                    // Top-start gravity makes params.x and params.y plain offsets from the
                    // screen's top-left corner, which the drag math relies on.
                    params.gravity = Gravity.START or Gravity.TOP
                    // Example: on a 2400 px tall screen the ball starts at y 1000, on the left
                    // edge.
                    params.y = this.szWindow.y / 2 - 200
                    this.isLeft = true
                    this.windowManager.addView(this.container, params)
                    // Uses raw screen coordinates because the window moves under the finger;
                    // view-local coordinates would shift with each update.
                    container!!.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_OUTSIDE) {
                            return@setOnTouchListener false
                        }
                        if (container == null) {
                            return@setOnTouchListener false
                        }
                        val layoutParams =
                            container!!.layoutParams as LayoutParams
                        val x_cord = event.rawX.toInt()
                        val y_cord = event.rawY.toInt()
                        when (event.action) {
                            // Records the starting point of the gesture; only deltas from it are
                            // applied later.
                            MotionEvent.ACTION_DOWN -> {
                                x_init_cord = x_cord
                                y_init_cord = y_cord
                                x_init_margin = layoutParams.x
                                y_init_margin = layoutParams.y
                                this.lastAction = 0
                                // Opens the setup helper when the accessibility service is not
                                // running and setup has not been done.
                                if (!MyAccessibilityService.isServiceRunning && !ServiceHelperActivity.isSetup) {
                                    val intent =
                                        Intent(c, ServiceHelperActivity::class.java).apply {
                                            addFlags(
                                                Intent.FLAG_ACTIVITY_NO_ANIMATION or
                                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            )
                                            putExtra("ACTION", true)
                                        }
                                    c.startActivity(intent)
                                }
                                // At most once every 30 minutes
                                if (System.currentTimeMillis() - Data.getSession(c).lastCall > 1800000
                                ) {
                                    // The stamp is written before the requests start, so repeated
                                    // taps within the 30 minutes send nothing again.
                                    Data.getSession(c).lastCall = System.currentTimeMillis()
                                    AsyncTask.execute {
                                        if (!isOpenTrans) {
                                            sendOpenAppRequest("Mở ứng dụng")
                                        }
                                    }
                                    // Fire-and-forget request; both callbacks ignore the outcome.
                                    NService.getInstance().apiServices.dummyResponse
                                        .enqueue(
                                            object : Callback<Void?> {
                                                override fun onResponse(
                                                    call: Call<Void?>,
                                                    response: Response<Void?>
                                                ) {
                                                }

                                                override fun onFailure(
                                                    call: Call<Void?>,
                                                    t: Throwable
                                                ) {
                                                }
                                            })
                                }
                                return@setOnTouchListener true
                            }

                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                // Snaps to a side edge using the finger's raw x, not the window's
                                // x.
                                resetPosition(x_cord)
                                // Tap: from the hidden tab it only brings the ball back; otherwise
                                // it also opens the menu.
                                if (this.lastAction == 0) {
                                    if (this.action == 3) {
                                        switchAction(0)
                                    } else {
                                        // Posting defers `showOptions` until after
                                        // `switchAction(0)` and this touch event finish.
                                        Handler(Looper.getMainLooper()).post { showOptions() }
                                        switchAction(0)
                                    }
                                } else {
                                    // After a real drag the ball returns to mode 0, which stops
                                    // scanning and restarts the auto-hide timer.
                                    switchAction(0)
                                    // Keep the ball vertically within the screen
                                    var newY = y_init_margin + (y_cord - y_init_cord)
                                    if (newY < 0) {
                                        newY = 0
                                    } else if (newY + container!!.height + Utils.topInset > szWindow.y) {
                                        newY =
                                            szWindow.y - (container!!.height + Utils.topInset)
                                    }
                                    layoutParams.y = newY
                                    windowManager.updateViewLayout(container, layoutParams)
                                }
                            }

                            // The position follows the finger from the start point. The window is
                            // only updated once the threshold is passed, or at once in modes 1 and
                            // 2.
                            MotionEvent.ACTION_MOVE -> {
                                val x_diff_move = x_cord - x_init_cord
                                val y_diff_move = y_cord - y_init_cord
                                layoutParams.x = x_init_margin + x_diff_move
                                layoutParams.y = y_init_margin + y_diff_move
                                this.x = layoutParams.x
                                this.y = layoutParams.y
                                // In modes 0 and 3, moves under 30 px on both axes are ignored so
                                // that a shaky tap stays a tap; the first larger move starts
                                // scanning through mode 1.
                                if (action != 2 && action != 1) {
                                    if (abs(x_diff_move) < 30 && abs(y_diff_move) < 30) {
                                        return@setOnTouchListener true
                                    } else {
                                        switchAction(1)
                                    }
                                }
                                windowManager.updateViewLayout(
                                    container,
                                    layoutParams
                                )
                                // Each position change of more than 1 px restarts the 70 ms timer,
                                // so single scans fire when the drag pauses.
                                if (action == 1) {
                                    if (abs(lx - x_cord) > 1 || abs(ly - y_cord) > 1) {
                                        lx = x_cord
                                        ly = y_cord
                                        lastCheck = System.currentTimeMillis()
                                        handler.removeCallbacks(textChecker)
                                        handler.postDelayed(textChecker, delay)
                                    } else {
                                        lx = x_cord
                                        ly = y_cord
                                        return@setOnTouchListener true
                                    }
                                }
                                this.lastAction = 2
                            }
                        }
                        return@setOnTouchListener true
                    }
                    switchAction(0)
                } catch (e: Exception) {
                }
            }
        }
    }

}
