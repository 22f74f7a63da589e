/*
 * Tests the multi-select screen that a long press opens, plus the merge and de-duplication screens
 * it leads to. Libraries are seeded with newLib. The start intent comes from calling Router inside
 * routed, and the target activity is launched with it. A screen that a tap starts next is rebuilt
 * from shadowOf(...).nextStartedActivity. Results are checked on the backend through libs,
 * recycled and sentences. The list's reload signal is read from the "bus_lib_create" LiveDataBus
 * channel.
 */
package com.bravedor.catcorpus.rensafen

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.Router
import app.ui.LiveDataBus
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickMergeDistinctJobsTest {

    private fun PickLibActivity.count() = findViewById<TextView>(R.id.count).text.toString()
    private fun PickLibActivity.rows() = findViewById<RecyclerView>(R.id.rv_list)

    /** The pick screen as a long press on the library list's row [position] opens it. */
    private fun pick(vararg names: String, position: Int = 0): Pair<com.bravedor.catcorpus.model.UserModel.Bean, PickLibActivity> {
        val user = loginNewUser()
        names.forEach { newLib(user, it, listOf("源$it" to "target $it")) }
        val list = ArrayList(libs(user))
        return user to launch(PickLibActivity::class.java, routed { Router.startPickLib(it, "tm", list, position) })
    }

    @Test
    fun pickedLibrariesAreSearchedCountedAndDeletedToTheRecycleBin() {
        val (user, screen) = pick("blue sky", "green apple", "red apple")
        val search = screen.findViewById<EditText>(R.id.search)
        assertEquals("已选择1条数据", screen.count())
        // The count covers only selected rows the filter shows. "green" hides the preselected "red
        // apple", so 1 drops to 0. Clearing the search after selecting "green apple" brings the
        // count to 2.
        search.setText("green")
        assertEquals(1, screen.rows().adapter!!.itemCount)
        assertEquals("已选择0条数据", screen.count())
        screen.rows().row(0).performClick()
        assertEquals("已选择1条数据", screen.count())
        search.setText("")
        assertEquals("已选择2条数据", screen.count())

        // Kept to prove that the delete posts a new value, not just leaves the old one in place.
        val before = LiveDataBus.getBus("bus_lib_create").value
        search.setText("apple")
        // Deletes the visible selected rows, "red apple" and "green apple", into the recycle bin;
        // "blue sky" was never selected and remains.
        screen.findViewById<View>(R.id.delete).performClick()
        waitUntil { screen.rows().adapter!!.itemCount == 0 }
        assertEquals("已选择0条数据", screen.count())
        search.setText("")
        assertEquals(1, screen.rows().adapter!!.itemCount)
        assertEquals(listOf("blue sky"), libs(user).map { it.name })
        assertEquals(setOf("green apple", "red apple"), recycled(user).toSet())
        // the corpus list reloads
        assertNotSame(before, LiveDataBus.getBus("bus_lib_create").value)
        // The posted value carries the tag "tm", which tells the corpus list what to reload.
        assertEquals("tm", LiveDataBus.getBus("bus_lib_create").value?.value)
    }

    @Test
    fun mergeNeedsTwoLibrariesAndDeDuplicationOne() {
        // "two" is newest and so preselected; with one library selected, merge only shows a toast.
        val (_, screen) = pick("one", "two")
        screen.findViewById<View>(R.id.merge).performClick()
        assertEquals("合并库最少选择2个", toastText())
        // Row 0 is the preselected library, so this tap deselects it and leaves nothing for
        // de-duplication.
        screen.rows().row(0).performClick()
        screen.findViewById<View>(R.id.distinct).performClick()
        assertEquals("一键去重最少选择1个库", toastText())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun mergedLibraryReplacesItsDeletedSources() {
        val (user, screen) = pick("first", "second", "other")
        // "other" is preselected as newest; this tap adds "second", and "first" stays unselected.
        screen.rows().row(1).performClick()
        screen.findViewById<View>(R.id.merge).performClick()
        assertTrue(screen.isFinishing)
        val merge = launch(MergeActivity::class.java, shadowOf(screen).nextStartedActivity)
        merge.findViewById<EditText>(R.id.et_name).setText("merged")
        merge.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { merge.isFinishing }
        // The merged library is newest. Its sentCount of 2 is one pair from each source. Both
        // sources go to the recycle bin, so only "first" stays beside it.
        assertEquals(listOf("merged", "first"), libs(user).map { it.name })
        assertEquals(2, libs(user).first().sentCount)
        assertEquals(setOf("other", "second"), recycled(user).toSet())
    }

    @Test
    fun mergeKeepsTheSourcesOrShowsTheBackendRefusal() {
        val user = loginNewUser()
        newLib(user, "zh-en")
        newLib(user, "zh-ja", target = "ja-JP")
        newLib(user, "zh-en 2")
        // Builds the merge intent from the libraries with the given names, in the order libs lists
        // them.
        val intent = { names: List<String> ->
            routed { Router.startMerge(it, "tm", ArrayList(libs(user).filter { l -> l.name in names })) }
        }
        // "zh-ja" targets ja-JP while "zh-en" targets en-US. The backend refuses, the toast shows
        // its message, and the screen stays open.
        val refused = launch(MergeActivity::class.java, intent(listOf("zh-en", "zh-ja")))
        refused.findViewById<EditText>(R.id.et_name).setText("mixed")
        refused.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { toastText() == "只能合并语言对相同的库" }
        assertFalse(refused.isFinishing)

        val keep = launch(MergeActivity::class.java, intent(listOf("zh-en", "zh-en 2")))
        // Keeps the sources. After the merge all three libraries remain next to "kept", and
        // nothing goes to the bin.
        keep.findViewById<View>(R.id.keep).performClick()
        keep.findViewById<EditText>(R.id.et_name).setText("kept")
        keep.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { keep.isFinishing }
        assertEquals(setOf("kept", "zh-en", "zh-ja", "zh-en 2"), libs(user).map { it.name }.toSet())
    }

    @Test
    fun duplicatesAreListedByMethodSelectedAndDeleted() {
        val user = loginNewUser()
        // The first two pairs share the source "同" with different targets, so method 1 should list
        // exactly those two.
        val lib = newLib(user, "dups", listOf("同" to "one", "同" to "two", "别" to "three"))
        val pickScreen = launch(PickLibActivity::class.java, routed { Router.startPickLib(it, "tm", arrayListOf(lib), 0) })
        pickScreen.findViewById<View>(R.id.distinct).performClick()
        val screen = launch(DistinctActivity::class.java, shadowOf(pickScreen).nextStartedActivity)
        // method 1 (same source, other targets) is chosen at start
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        // While results are listed, the option panel is hidden.
        waitUntil { rows.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.option_layout).visibility)
        assertEquals("two", rows.row(1).findViewById<TextView>(R.id.tv_target).text.toString())
        rows.row(1).performClick()
        // Deletes the selected row "two", leaving one result and the targets "one" and "three" on
        // the backend.
        screen.findViewById<View>(R.id.iv_end_first).performClick()
        waitUntil { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("one", "three"), sentences(user, lib.id).map { it.getString("targetSent") })
    }

    @Test
    fun sameSentencesAreRemovedAtOnceWithTheirCount() {
        val user = loginNewUser()
        // Three identical pairs and one other. The "same" method removes two copies in one step
        // and reports the count. The options stay visible because no list is shown.
        val lib = newLib(user, "same", listOf("甲" to "a", "甲" to "a", "甲" to "a", "乙" to "b"))
        val screen = launch(DistinctActivity::class.java, routed { Router.startDistinct(it, "tm", arrayListOf(lib)) })
        screen.findViewById<View>(R.id.same).performClick()
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { toastText() == "成功去重2条句子" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.option_layout).visibility)
        assertEquals(2, sentences(user, lib.id).size)
    }
}
