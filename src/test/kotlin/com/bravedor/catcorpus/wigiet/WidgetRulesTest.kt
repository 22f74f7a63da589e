/*
 * Robolectric tests for the home list's state text and for how the wheel picker settles after a
 * drag. homeStateText opens MainActivity, waits until the HomeFragment's list holds one item, lays
 * the list out and reads its first child's text. The home test calls it once after loginNewUser,
 * then again after pointing ServerUrls at a closed port. pickAfterDrag shows a WheelDialog, feeds
 * its wheel one drag, steps the main looper while calling computeScroll, then confirms and returns
 * whatever the select listener stored.
 */
package com.bravedor.catcorpus.wigiet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.WheelDialog
import app.support.ServerUrls
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.home.HomeFragment
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.waitUntil
import com.bravedor.catcorpus.wigiet.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.time.Duration

/** The list and wheel rules that the home tab (J22) and the pickers of J24 rest on. */
@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {

    /** The text of the home list's only item once the summary request has finished. */
    private fun homeStateText(): String {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        var list: RecyclerView? = null
        // The fragment is looked up again on each pass, because it and its view may not exist yet
        // right after setup.
        waitUntil(20_000) {
            list = main.supportFragmentManager.fragments.firstOrNull { it is HomeFragment }
                ?.view?.findViewById(R.id.rv_list)
            list?.adapter?.itemCount == 1
        }
        // Without a measure and layout pass the RecyclerView creates no child views, so
        // getChildAt(0) would be null.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 1920)
        return (list!!.getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun homeListShowsTheEmptyViewWithNoLibraryAndTheErrorViewWhenLoadingFails() {
        loginNewUser()
        assertEquals("暂无语料库", homeStateText())

        // Opening a server socket on port 0 and closing it at once yields a port with nothing
        // listening, so the next summary request normally fails to connect.
        ServerUrls.instance.baseUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        assertEquals("加载失败", homeStateText())
    }

    /** Drags the wheel by [rows] rows, lets it come to rest and confirms; returns the pick. */
    private fun WheelDialog.pickAfterDrag(rows: Float, picked: () -> String): String {
        show()
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.wheel)
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The measured height is taken as five rows, so a drag of rows times this value moves the
        // wheel that many items.
        val row = wheel.measuredHeight / 5f
        val t = SystemClock.uptimeMillis()
        // The lift comes a second after the last move and at the same spot, so the gesture ends
        // with no speed left to carry it further.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 1000f, 0))
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10f, 1000f - rows * row, 0))
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10f, 1000f - rows * row, 0))
        // Nothing draws the wheel in this test, so computeScroll is called by hand over 30 steps
        // of 20 ms, 600 ms in all.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            wheel.computeScroll()
        }
        dialog.findViewById<View>(R.id.confirm).performClick()
        return picked()
    }

    @Test
    fun wheelComesToRestOnTheNearestRowAndStopsAtItsLastRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked = ""
        val dialog = WheelDialog(activity).setTitle("领域")
            .setItems(listOf("信息技术", "法律", "医学", "金融"))
            .setOnSelectListener { index, item -> picked = "$index $item" }

        // Starting at index 0, a drag of 1.6 rows has 2 as its nearest row. A drag of 10 rows goes
        // past the last of the four items, so only a stop at index 3 gives the second result.
        assertEquals("2 医学", dialog.pickAfterDrag(1.6f) { picked })
        assertEquals("3 金融", dialog.pickAfterDrag(10f) { picked })
    }
}
