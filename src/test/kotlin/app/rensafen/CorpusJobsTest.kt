package app.rensafen

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.rensafen.CreateLibActivity
import com.bravedor.catcorpus.rensafen.detail.LibDetailActivity
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.waitUntil
import com.bravedor.catcorpus.wigiet.wheel.WheelView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.bravedor.catcorpus.model.LibModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import android.net.Uri

@RunWith(RobolectricTestRunner::class)
class CorpusJobsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun rensafen(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it is RensafenFragment } as RensafenFragment

    /**
     * Pages are found by the "f" plus position tag that FragmentStateAdapter gives them. The
     * result is null until that page exists.
     */
    private fun page(main: MainActivity, index: Int) =
        rensafen(main).childFragmentManager.findFragmentByTag("f$index") as LibFragment?

    private fun list(page: LibFragment) = page.requireView().findViewById<RecyclerView>(R.id.rv_list)

    /**
     * Null until the page has a view and its adapter holds data.
     */
    private fun names(page: LibFragment?) =
        page?.view?.let { (list(page).adapter as LibAdapter).data?.map { it.name } }

    /** The main screen on the corpus tab, as the home cards open it, once [index]'s page has loaded. */
    private fun corpusTab(index: Int = 0): Pair<MainActivity, LibFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        // Index 0 opens the tm page; any other index opens the tb page.
        main.setNavTag("rensafen", if (index == 0) "tm" else "tb")
        waitUntil { frames(); names(page(main, index)) != null }
        return main to page(main, index)!!
    }

    /** The more button of the row at [index]: the library's action sheet. */
    private fun actions(page: LibFragment, index: Int = 0) =
        list(page).row(index).findViewById<View>(R.id.more).performClick()

    @Test
    fun listsPageRefreshAndSearchByName() {
        val user = loginNewUser()
        (1..12).forEach { Libs.create(user, "tm", "记忆库$it") }
        Libs.create(user, "tb", "术语库")
        val (main, tm) = corpusTab()
        // Twelve libraries, newest first, and only the first ten arrive on the first page.
        assertEquals((12 downTo 3).map { "记忆库$it" }, names(tm))

        val refresh = tm.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        // Load-more brings the last two. RefreshState.None means the footer has finished.
        waitUntil { frames(); names(tm)!!.size == 12 && refresh.state == RefreshState.None }
        Libs.create(user, "tm", "记忆库13")
        refresh.autoRefresh()
        // A refresh replaces the list with the first page again, now led by the new library.
        waitUntil { frames(); names(tm) == (13 downTo 4).map { "记忆库$it" } }

        val tab = rensafen(main).requireView()
        val search = tab.findViewById<EditText>(R.id.search)
        search.setText("记忆库1")
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.iv_clear).visibility)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search matches names containing the text, newest first.
        waitUntil { names(tm) == listOf("记忆库13", "记忆库12", "记忆库11", "记忆库10", "记忆库1") }
        tab.findViewById<View>(R.id.iv_clear).performClick()
        assertEquals("", search.text.toString())
        assertEquals(View.GONE, tab.findViewById<View>(R.id.iv_clear).visibility)

        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitUntil { frames(); names(page(main, 1)) == listOf("术语库") }
    }

    @Test
    fun searchStillReachesThePageAfterTheScreenIsRecreated() {
        val user = loginNewUser()
        Libs.create(user, "tm", "旋转库")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup()
        controller.get().setNavTag("rensafen", "tm")
        waitUntil { frames(); names(page(controller.get(), 0)) == listOf("旋转库") }
        Libs.create(user, "tm", "留下库")
        // After recreation a new page instance is found by tag, and the search has to reach that
        // instance.
        val main = controller.recreate().get()
        waitUntil { frames(); names(page(main, 0)) == listOf("留下库", "旋转库") }
        val search = rensafen(main).requireView().findViewById<EditText>(R.id.search)
        search.setText("旋转")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { names(page(main, 0)) == listOf("旋转库") }
    }

    @Test
    fun filterDialogNarrowsTheListByLanguagesAndScope() {
        val user = loginNewUser()
        Libs.create(user, "tm", "中英信息")
        Libs.create(user, "tm", "中英法律", scope = "law" to "法律")
        Libs.create(user, "tm", "英中信息", langDesc = "英语>中文")
        val (main, tm) = corpusTab()
        val dialog = openFilter(main)

        dialog.findViewById<View>(R.id.source_lang).performClick()
        // The wheels are set directly. The asserts below show that 0 is 中文 and 1 is 英语.
        dialog.findViewById<WheelView>(R.id.lang_wheel).currentItem = 0
        dialog.findViewById<View>(R.id.lang_confirm).performClick()
        dialog.findViewById<View>(R.id.target_lang).performClick()
        dialog.findViewById<WheelView>(R.id.lang_wheel).currentItem = 1
        dialog.findViewById<View>(R.id.lang_confirm).performClick()
        assertEquals("中文", dialog.text(R.id.source_lang))
        assertEquals("英语", dialog.text(R.id.target_lang))
        // Clicking row 1 of the scope list picks 信息技术.
        val scope = dialog.findViewById<RecyclerView>(R.id.scope_list).row(1)
        scope.performClick()
        assertEquals("信息技术", (scope as TextView).text.toString())

        dialog.findViewById<View>(R.id.confirm).performClick()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        // Only the library with those languages and that scope is left.
        waitUntil { names(tm) == listOf("中英信息") }
    }

    @Test
    fun filterRefusesAStartDateAfterTheEndDate() {
        loginNewUser()
        val (main, _) = corpusTab()
        val dialog = openFilter(main)
        dialog.findViewById<View>(R.id.start_date).performClick()
        // The start date keeps the wheel's initial value, then the end year is moved to the first
        // row so that it comes before the start.
        dialog.findViewById<View>(R.id.date_confirm).performClick()
        dialog.findViewById<View>(R.id.end_date).performClick()
        dialog.findViewById<WheelView>(R.id.year_wheel).tapFirstRow()
        dialog.findViewById<View>(R.id.date_confirm).performClick()
        assertTrue(dialog.text(R.id.end_date).startsWith("2000-"))

        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals("开始日期不能大于结束日期", toastText())
        // A refused filter keeps the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun openFilter(main: MainActivity): View {
        rensafen(main).requireView().findViewById<View>(R.id.filter).performClick()
        val dialog = ShadowDialog.getLatestDialog().findViewById<View>(R.id.filter_layout).rootView
        // Clicks wait until the scope list has loaded.
        waitUntil { dialog.findViewById<RecyclerView>(R.id.scope_list).adapter!!.itemCount == 7 }
        return dialog
    }

    /** A tap far above the wheel, which scrolls it to its first row and reports the pick. */
    private fun WheelView.tapFirstRow() {
        val now = android.os.SystemClock.uptimeMillis()
        // The tapped row lies far above row 0, so the target is clamped to the first row.
        onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, -100000f, 0))
        onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10f, -100000f, 0))
        // The snap runs for 200 ms and reports only when it ends, so frames and computeScroll are
        // run again until it has finished.
        repeat(30) { frames(20); computeScroll() }
    }

    @Test
    fun rowOpensDetailItsSheetEditsAndEmptyListOrFooterCreate() {
        val user = loginNewUser()
        val id = Libs.create(user, "tm", "行操作库")
        val (main, tm) = corpusTab()
        val row = list(tm).row(0)
        // The fields that a new, empty library shows in its row.
        assertEquals(listOf("行操作库", "中文-英语", "0句", "信息技术", "未校准"),
            listOf(R.id.name, R.id.language, R.id.num, R.id.domain, R.id.state).map { row.text(it) })

        row.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(LibDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen gets the library bean under "param".
        assertEquals(id, detail.getParcelableExtra<LibModel.Bean>("param")!!.id)

        actions(tm)
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("编辑", "上传文件", "导出", "删除"), (0 until 4).map { sheet.row(it).text(R.id.title) })
        chooseOption("编辑")
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(CreateLibActivity::class.java.name, edit.component!!.className)
        assertEquals(id, edit.getParcelableExtra<LibModel.Bean>("model")!!.id)

        // With one library, row 1 is the footer that opens creation for the current tag.
        list(tm).row(1).performClick()
        assertEquals("tm", shadowOf(main).nextStartedActivity.getStringExtra("tag"))
        rensafen(main).requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitUntil { frames(); names(page(main, 1)) != null }
        // The tb page has no libraries, so its row 0 is the create entry of the empty list.
        list(page(main, 1)!!).row(0).performClick()
        val create = shadowOf(main).nextStartedActivity
        assertEquals(CreateLibActivity::class.java.name, create.component!!.className)
        assertEquals("tb", create.getStringExtra("tag"))
    }

    @Test
    fun importAddsTheFilesSentencesToTheLibrary() {
        val user = loginNewUser()
        val id = Libs.create(user, "tm", "导入库")
        val (main, tm) = corpusTab()
        actions(tm)
        chooseOption("上传文件")
        answerPermission(main, grant = true)
        pickFiles(main, txtFile("pairs", "你好" to "Hello", "谢谢" to "Thanks"))
        waitUntil { toastText() == "上传成功" }
        // The server's count is checked before the list catches up.
        assertEquals(2, Libs.get(user, "tm", id).getInt("sentCount"))
        frames(3100)
        waitUntil { list(tm).row(0).text(R.id.num) == "2句" }
    }

    @Test
    fun importRefusedPermissionOrAFileWithoutPairsAddsNothing() {
        val user = loginNewUser()
        val id = Libs.create(user, "tm", "拒绝库")
        val (main, tm) = corpusTab()
        actions(tm)
        chooseOption("上传文件")
        answerPermission(main, grant = false)
        assertEquals("为了方便导入导出语料库，需要您授予本地文件读写权限", toastText())
        // After a refusal only the toast appears, and the picker is never opened.
        assertNull(pickerRequest(main))

        actions(tm)
        chooseOption("上传文件")
        answerPermission(main, grant = true)
        pickFiles(main, txtFile("nopairs"))
        // A file without sentence pairs is refused, and the library's count stays at 0.
        waitUntil { toastText()?.startsWith("文件中没有句对") == true }
        assertEquals(0, Libs.get(user, "tm", id).getInt("sentCount"))
    }

    @Test
    fun exportWritesTheLibrarysSentencesInTheChosenFormat() {
        val user = loginNewUser()
        Libs.create(user, "tm", "导出库", pairs = *arrayOf("你好" to "Hello", "谢谢" to "Thanks"))
        Libs.create(user, "tb", "术语库", pairs = *arrayOf("猫" to "cat"))
        val (main, tm) = corpusTab()
        // The copies in the shared Download folder: the rows this test inserts, in turn.
        val saved = (1..3).map { row ->
            ByteArrayOutputStream().also {
                shadowOf(main.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/$row"), it)
            }
        }
        actions(tm)
        chooseOption("导出")
        chooseOption("txt")
        // Permission is answered once; the later exports in this test don't ask again.
        answerPermission(main, grant = true)
        waitUntil { toastText()?.startsWith("导出成功，文件存储路径为：") == true && toastText()!!.endsWith(".txt") }
        assertEquals("你好\tHello\n谢谢\tThanks\n", saved[0].toString("UTF-8"))
        actions(tm)
        chooseOption("导出")
        chooseOption("tmx")
        waitUntil { toastText()!!.endsWith(".tmx") }
        // The tmx export tags each side with its language code.
        assertTrue(saved[1].toString("UTF-8").contains("<tu><tuv xml:lang=\"zh-CN\"><seg>你好</seg></tuv><tuv xml:lang=\"en-US\"><seg>Hello</seg>"))

        rensafen(main).requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitUntil { frames(); names(page(main, 1)) != null }
        actions(page(main, 1)!!)
        chooseOption("导出")
        chooseOption("tbx")
        waitUntil { toastText()!!.endsWith(".tbx") }
        assertTrue(saved[2].toString("UTF-8").contains("<term>猫</term>"))
        // Each row names its type: the media provider can't guess one for tmx or tbx.
        assertEquals(listOf("text/plain", "application/octet-stream", "application/octet-stream"),
            shadowOf(main.contentResolver).insertStatements.map { it.contentValues.getAsString(MediaStore.Downloads.MIME_TYPE) })
    }

    @Test
    fun exportWhoseDownloadCopyFailsClosesTheCopyAndStillReports() {
        val user = loginNewUser()
        Libs.create(user, "tm", "满盘库", pairs = *arrayOf("你好" to "Hello"))
        val (main, tm) = corpusTab()
        var closed = false
        // The Download copy fails on its first write.
        shadowOf(main.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"),
            object : OutputStream() {
                override fun write(b: Int) = throw IOException("No space left on device")
                override fun close() { closed = true }
            })
        actions(tm)
        chooseOption("导出")
        chooseOption("txt")
        answerPermission(main, grant = true)
        waitUntil { toastText()?.startsWith("导出成功，文件存储路径为：") == true }
        // The copy is closed even though the write failed, and the export still reports success.
        assertTrue(closed)
    }

    @Test
    fun deleteMovesTheLibraryToTheRecycleBinAndOffTheList() {
        val user = loginNewUser()
        Libs.create(user, "tm", "留下库")
        val gone = Libs.create(user, "tm", "删除库")
        val (_, tm) = corpusTab()
        assertEquals(listOf("删除库", "留下库"), names(tm))
        actions(tm)
        chooseOption("删除")
        // The first 删除 opens the confirmation, and the second confirms it.
        assertEquals("删除后可在回收站查看", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString())
        chooseOption("删除")
        waitUntil { names(tm) == listOf("留下库") }
        // The deleted library now sits in the tm recycle bin.
        assertEquals(listOf(gone), Libs.recycleBin(user, "tm"))
    }
}
