/*
 * Tests the library detail screen and the sentence screens it opens: summary, paging, the
 * long-press menu, the more menu, and the paged sentence editor. detail() builds LibDetailActivity
 * from the intent Router.startLibDetail makes, then waits for the first page of rows. menu() taps
 * the top-right icon and picks a dialog row by index, so the tests depend on the menu's order.
 * Backend state is read through sentences and recycled. Screen results are read through the
 * "bus_lib_update" and "bus_lib_delete" LiveDataBus channels. idle() advances the main looper so
 * delayed UI work runs.
 */
package com.bravedor.catcorpus.rensafen.detail

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.login.Router
import app.ui.LiveDataBus
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.rensafen.CreateLibActivity
import com.bravedor.catcorpus.rensafen.DistinctActivity
import com.bravedor.catcorpus.rensafen.newLib
import com.bravedor.catcorpus.rensafen.recycled
import com.bravedor.catcorpus.rensafen.routed
import com.bravedor.catcorpus.rensafen.row
import com.bravedor.catcorpus.rensafen.sentences
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.waitUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibDetailJobsTest {

    /**
     * A getter, so each read returns the running test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Three pairs used by most tests; row, page and count assertions depend on this order.
     */
    private val pairs = listOf("第一句" to "first", "第二句" to "second", "第三句" to "third")

    /** The detail screen as a library row opens it. */
    private fun detail(lib: LibModel.Bean): ActivityController<LibDetailActivity> {
        val controller = Robolectric.buildActivity(LibDetailActivity::class.java,
            routed { Router.startLibDetail(it, "tm", lib) }).setup()
        // setup() starts the load without waiting for it. Waiting for non-empty data means callers
        // start with page 1 on screen.
        waitUntil { controller.get().loaded().isNotEmpty() }
        return controller
    }

    private fun Activity.rows() = findViewById<RecyclerView>(R.id.rv_list)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * orEmpty lets the waits read an empty list before the first response arrives, instead of
     * failing on null.
     */
    private fun LibDetailActivity.loaded() = (rows().adapter as LibDetailActivity.LibDetailAdapter).data.orEmpty()
    /**
     * Moves the main looper clock forward, running posted and delayed tasks on the way; used where
     * the screen animates or posts with a delay.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Picks entry [index] of the menu dialog that is showing. */
    private fun choose(index: Int) = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list).row(index).performClick()

    /**
     * The tests use indexes 0 to 5. 0 opens CreateLibActivity with the library, 1 imports a file,
     * 2 adds a sentence, 3 exports, 4 opens DistinctActivity, and 5 deletes the library.
     */
    private fun LibDetailActivity.menu(index: Int) {
        findViewById<View>(R.id.iv_end_first).performClick()
        choose(index)
    }

    @Test
    fun detailShowsTheLibraryAndItsSentencesAndConfirmsThemAll() {
        val user = loginNewUser()
        val lib = newLib(user, "详情库", pairs)
        val screen = detail(lib).get()
        assertEquals("详情库", screen.text(R.id.tv_title))
        // The count comes from its own request, so it is waited for even after the rows have
        // loaded.
        waitUntil { screen.text(R.id.count) == "3句" }
        assertEquals("未校准", screen.text(R.id.status))
        assertEquals("0%", screen.text(R.id.progress_value))
        assertEquals("中文-英语", screen.text(R.id.lang))
        assertEquals("信息技术", screen.text(R.id.scope))
        assertEquals("第二句", screen.rows().row(1).findViewById<TextView>(R.id.source).text.toString())
        // Tapping the title expands the details; idle(1) lets that run before visibility is
        // checked.
        screen.findViewById<View>(R.id.tv_title).performClick()
        idle(1)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.details).visibility)

        // Confirm sets every sentence to status 2 and posts the library id on "bus_lib_update"
        // before finishing.
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { screen.isFinishing }
        assertTrue(sentences(user, lib.id).all { it.getInt("status") == 2 })
        assertEquals(lib.id, LiveDataBus.getBus("bus_lib_update").value?.code)
    }

    @Test
    fun detailOpenedWithoutItsLibraryCloses() {
        // The intent carries only the tag and no library. create() is enough because the screen
        // finishes during it.
        val screen = Robolectric.buildActivity(LibDetailActivity::class.java,
            Intent(context, LibDetailActivity::class.java).putExtra("tag", "tm")).create().get()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sentencesPageInOnLoadMore() {
        val user = loginNewUser()
        // Twelve pairs: the first page holds 10, and one load-more brings the last 2, in order, so
        // "原文12" comes last.
        val lib = newLib(user, "长库", (1..12).map { "原文$it" to "text $it" })
        val screen = detail(lib).get()
        assertEquals(10, screen.loaded().size)
        screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitUntil { idle(1); screen.loaded().size == 12 }
        assertEquals("原文12", screen.loaded().last().sourceSent)
    }

    @Test
    fun longPressCopiesOrDeletesASentence() {
        val user = loginNewUser()
        val lib = newLib(user, "长按", pairs)
        val screen = detail(lib).get()
        // On the target text, entry 0 copies that side ("first") to the clipboard.
        screen.rows().row(0).findViewById<View>(R.id.target).performLongClick()
        choose(0)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("first", clipboard.primaryClip!!.getItemAt(0).text.toString())

        screen.rows().row(0).findViewById<View>(R.id.source).performLongClick()
        // On the source, entry 1 deletes the whole pair; both the row list and the count drop to
        // 2.
        choose(1)
        waitUntil { screen.loaded().size == 2 && screen.text(R.id.count) == "2句" }
        assertEquals(listOf("第二句", "第三句"), sentences(user, lib.id).map { it.getString("sourceSent") })
    }

    @Test
    fun moreMenuOpensEditAddAndDeDuplicationThenDeletesTheLibrary() {
        val user = loginNewUser()
        val lib = newLib(user, "菜单", pairs)
        val screen = detail(lib).get()
        // Each call takes one intent off the queue, so each call has to follow exactly one menu
        // tap.
        val started = { shadowOf(screen).nextStartedActivity }
        screen.menu(0)
        started().let {
            assertEquals(CreateLibActivity::class.java.name, it.component!!.className)
            // The edit screen gets the whole library as the "model" Parcelable; the add screen
            // gets only its id under "id".
            assertEquals(lib.id, it.getParcelableExtra<LibModel.Bean>("model")!!.id)
        }
        screen.menu(2)
        assertEquals(lib.id, started().getIntExtra("id", 0))
        screen.menu(4)
        assertEquals(DistinctActivity::class.java.name, started().component!!.className)

        screen.menu(5)
        // Entry 0 confirms the delete. The library goes to the recycle bin, and its id is posted
        // on "bus_lib_delete".
        choose(0)
        waitUntil { screen.isFinishing }
        assertEquals(listOf("菜单"), recycled(user))
        assertEquals(lib.id, LiveDataBus.getBus("bus_lib_delete").value?.code)
    }

    @Test
    fun uploadedFileIsImportedIntoTheLibrary() {
        val user = loginNewUser()
        val lib = newLib(user, "导入", pairs)
        val screen = detail(lib).get()
        screen.menu(1)
        // the storage permission is asked first; refused, the import stops with the code's toast
        val asked = shadowOf(screen).lastRequestedPermission
        // The denial is fed back by calling the callback with the request's own code and
        // permissions.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("为了方便导入导出语料库，需要您授予本地文件读写权限", toastText())

        // With the permission granted, entry 1 goes straight to the file picker. The result is a
        // file Uri holding two tab-separated pairs, which takes the library from 3 sentences to 5.
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.menu(1)
        val file = File(context.cacheDir, "more.txt").apply { writeText("第四句\tfourth\n第五句\tfifth\n") }
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The backend is checked first, so the screen wait below only has to cover the reload.
        waitUntil { sentences(user, lib.id).size == 5 }
        // the summary and the sentence list are reloaded by two requests that may answer in either order
        waitUntil { idle(1); screen.text(R.id.count) == "5句" && screen.loaded().size == 5 }
    }

    @Test
    fun exportWritesTheSentencesToAFile() {
        val user = loginNewUser()
        val lib = newLib(user, "导出", pairs)
        // Granted before the screen starts, so the export does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = detail(lib).get()
        // on Android 10+ the file is copied into the public Download folder through MediaStore
        val saved = ByteArrayOutputStream()
        // Assumes the MediaStore insert yields row 1; the stream registered for that Uri captures
        // what the screen writes.
        shadowOf(screen.contentResolver).registerOutputStream(
            Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), saved)
        screen.menu(3)
        // Entry 1 of the export dialog; the .txt path and the tab-separated line show which format
        // it writes.
        choose(1)
        waitUntil { toastText()?.startsWith("导出成功，文件存储路径为：") == true }
        assertTrue(toastText()!!.endsWith(".txt"))
        assertTrue(saved.toString("UTF-8").contains("第三句\tthird"))
    }

    @Test
    fun addedSentenceShowsInTheDetailList() {
        val user = loginNewUser()
        val lib = newLib(user, "添加", pairs)
        val controller = detail(lib)
        controller.get().menu(2)
        val add = Robolectric.buildActivity(AddDetailActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val confirm = add.findViewById<View>(R.id.tv_confirm)
        add.findViewById<EditText>(R.id.et_source).setText("新句")
        // Confirm stays disabled until both source and target have text.
        assertTrue(!confirm.isEnabled)
        add.findViewById<EditText>(R.id.et_target).setText("new one")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitUntil { add.isFinishing }
        // back on the detail screen (restart runs onStart)
        controller.pause().stop().restart().resume()
        // The new sentence comes from the reload in onStart and shows at the end of the list.
        waitUntil { controller.get().loaded().size == 4 }
        assertEquals("new one", controller.get().loaded().last().targetSent)
    }

    @Test
    fun sentencePagesConfirmDeleteAndSaveThePageOnScreen() {
        val user = loginNewUser()
        val lib = newLib(user, "翻页", pairs)
        val screen = detail(lib).get()
        // Row 0 opens the editor at the first sentence; the title reads position/total.
        screen.rows().row(0).performClick()
        val edit = Robolectric.buildActivity(EditDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val pager = edit.findViewById<ViewPager2>(R.id.pager)
        waitUntil { edit.text(R.id.tv_title) == "1/3" }
        // the guide shows once and a tap hides it
        edit.findViewById<View>(R.id.guide).performClick()
        assertEquals(View.GONE, edit.findViewById<View>(R.id.guide).visibility)

        // Confirm gives the current sentence status 2 and moves to the next page.
        edit.findViewById<View>(R.id.confirm).performClick()
        waitUntil { pager.currentItem == 1 }
        assertEquals("2/3", edit.text(R.id.tv_title))
        assertEquals(2, sentences(user, lib.id)[0].getInt("status"))
        // the third page is bound, then the user comes back to the second and deletes it
        pager.currentItem = 2
        idle(1)
        pager.currentItem = 1
        idle(1)

        edit.findViewById<View>(R.id.iv_end_first).performClick()
        // Entry 0 of the page menu deletes the sentence on screen. The pager shrinks to two pages
        // and shows the third sentence as 2/2.
        choose(0)
        waitUntil { pager.adapter!!.itemCount == 2 }
        assertEquals("2/2", edit.text(R.id.tv_title))

        idle(1)
        // The pager's first child is its internal RecyclerView; the holder at currentItem is the
        // page on screen.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        assertEquals("第三句", page.findViewById<EditText>(R.id.et_source).text.toString())
        page.findViewById<EditText>(R.id.et_target).setText("the third")
        // Save writes the edits on the visible page and closes. The first sentence keeps status 2,
        // and the third carries its new target with status 1.
        edit.findViewById<View>(R.id.save).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(listOf("first" to 2, "the third" to 1),
            sentences(user, lib.id).map { it.getString("targetSent") to it.getInt("status") })
    }
}
