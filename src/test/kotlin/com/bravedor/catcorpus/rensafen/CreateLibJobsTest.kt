/*
 * Tests the corpus tab's library create and edit screens through Robolectric, against the backend
 * the tests log into. Each test logs in a fresh user, seeds libraries with Libs, and opens
 * MainActivity on the rensafen/tm page. It waits on frames() until the LibFragment adapter holds
 * data. A tap's CreateLibActivity is rebuilt from the intent MainActivity last started. Results
 * are checked twice: on the backend through Libs, and in the list adapter, which has to reload to
 * show the change.
 */
package com.bravedor.catcorpus.rensafen

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rensafen.LibAdapter
import app.rensafen.LibFragment
import app.rensafen.Libs
import app.rensafen.RensafenFragment
import app.rensafen.chooseOption
import app.rensafen.frames
import app.rensafen.pickFiles
import app.rensafen.row
import app.rensafen.txtFile
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.waitUntil
import com.bravedor.catcorpus.wigiet.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CreateLibJobsTest {

    /** The corpus tab's tm page, loaded. */
    private fun corpusTab(): Pair<MainActivity, LibFragment> {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.setNavTag("rensafen", "tm")
        var page: LibFragment? = null
        // Pumps frames() until three things hold: RensafenFragment exists, its child tagged "f0"
        // has a view, and the adapter has data. While a fragment is missing, the safe calls leave
        // page null, so the loop keeps going instead of failing.
        waitUntil {
            frames()
            page = main.supportFragmentManager.fragments.filterIsInstance<RensafenFragment>().firstOrNull()
                ?.childFragmentManager?.findFragmentByTag("f0") as LibFragment?
            page?.view != null && adapter(page!!).data != null
        }
        return main to page!!
    }

    /**
     * requireView throws when the page has no view, so this is only called once page?.view is
     * known to be set.
     */
    private fun adapter(page: LibFragment) = page.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as LibAdapter

    /** The screen the last tap opened, started with the intent the app built. */
    private fun opened(main: MainActivity): CreateLibActivity =
        Robolectric.buildActivity(CreateLibActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the wheel picker behind [id], waits for its items and confirms the row [index]. */
    private fun Activity.pick(id: Int, index: Int, items: Int) {
        findViewById<View>(id).performClick()
        val wheel = ShadowDialog.getLatestDialog().findViewById<WheelView>(R.id.wheel)
        waitUntil { wheel.adapter?.getItemsCount() == items }
        wheel.currentItem = index
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
    }

    /**
     * Compares the latest toast with [toast], so each call checks which validation message the
     * form gives in its current state.
     */
    private fun Activity.confirmWith(toast: String?) {
        findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(toast, toastText())
    }

    @Test
    fun createdLibraryHoldsItsFilesAndShowsAtTheTopOfItsList() {
        val user = loginNewUser()
        // This older library is what the new one has to appear above; the last wait expects
        // ["新建库", "旧库"].
        Libs.create(user, "tm", "旧库")
        val (main, tm) = corpusTab()
        main.supportFragmentManager.fragments.filterIsInstance<RensafenFragment>().single()
            .requireView().findViewById<View>(R.id.create).performClick()
        val create = opened(main)
        assertEquals("创建记忆库", create.text(R.id.tv_title))

        // Validation is checked one field at a time: name, then source, then target, then domain.
        // Each confirm stops at the first empty field.
        create.confirmWith("名称不能为空")
        create.findViewById<EditText>(R.id.et_name).setText("新建库")
        create.confirmWith("请选择源语言")
        // Before a source is chosen, the target row only shows a toast and opens no picker.
        create.findViewById<View>(R.id.target_lang).performClick()
        assertEquals("请先选择源语言", toastText())
        // The target list depends on the source, so the source has to be picked first.
        create.pick(R.id.source_lang, 0, 8)
        create.confirmWith("请选择目标语言")
        // The targets are those of the chosen source: seven, the source itself left out.
        create.pick(R.id.target_lang, 0, 7)
        assertEquals(listOf("中文", "英语"), listOf(create.text(R.id.source_value), create.text(R.id.target_value)))
        create.confirmWith("请选择领域")
        // Row 1 of the seven domains; the backend later reports it as domainCode "it".
        create.pick(R.id.scope, 1, 7)
        // Turns on the repeated-sentence filter, which the backend returns as isFilterRepeatedSent
        // 1.
        create.findViewById<View>(R.id.filter_value).performClick()

        create.findViewById<View>(R.id.pick_file).performClick()
        pickFiles(create, txtFile("first", "一" to "one", "一" to "one"), txtFile("second", "二" to "two"))
        val files = create.findViewById<ViewGroup>(R.id.file_layout)
        assertEquals(3, files.childCount)
        files.getChildAt(1).findViewById<View>(R.id.fp_btn_close).performClick()
        assertEquals(2, files.childCount)

        create.findViewById<View>(R.id.tv_confirm).performClick()
        // The screen finishes only once the create request has answered, so the backend query
        // below already sees the new library. first() is taken as the newest one.
        waitUntil { create.isFinishing }
        val lib = Libs.list(user, "tm").first()
        assertEquals(listOf("新建库", "中文>英语", "it", "信息技术", 1, 2), listOf(lib.getString("name"),
            lib.getString("langDesc"), lib.getString("domainCode"), lib.getString("domainName"),
            lib.getInt("isFilterRepeatedSent"), lib.getInt("sentCount")))
        // The list reloads without any further tap; frames are pumped until the new name sits
        // above the old one.
        waitUntil { frames(); adapter(tm).data?.map { it.name } == listOf("新建库", "旧库") }
    }

    @Test
    fun editedLibraryKeepsItsLanguagesAndItsRowIsUpdated() {
        val user = loginNewUser()
        // The id is kept so the renamed library can be read back from the backend.
        val id = Libs.create(user, "tm", "待编辑库")
        val (main, tm) = corpusTab()
        // row() lays out the list so the holder at position 0 exists; its more button opens the
        // option menu that holds "编辑".
        tm.requireView().findViewById<RecyclerView>(R.id.rv_list).row(0).findViewById<View>(R.id.more).performClick()
        chooseOption("编辑")
        val edit = opened(main)
        assertEquals("编辑记忆库", edit.text(R.id.tv_title))
        assertEquals(listOf("待编辑库", "中文", "英语", "信息技术"),
            listOf(R.id.et_name, R.id.source_value, R.id.target_value, R.id.scope_value).map { edit.text(it) })
        // In edit mode the language pair is fixed: tapping source or target must not add a shown
        // dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        edit.findViewById<View>(R.id.source_lang).performClick()
        edit.findViewById<View>(R.id.target_lang).performClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        edit.findViewById<EditText>(R.id.et_name).setText("改名库")
        edit.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { edit.isFinishing }
        assertEquals("改名库", Libs.get(user, "tm", id).getString("name"))
        // The row updates in place, so the list still holds one library, now under its new name.
        waitUntil { frames(); adapter(tm).data?.map { it.name } == listOf("改名库") }
    }
}
