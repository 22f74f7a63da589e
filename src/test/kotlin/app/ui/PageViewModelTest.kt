package app.ui

import app.rensafen.LibListLoader
import com.bravedor.catcorpus.Backend
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paging state of PageViewModel and PageModel, through the library list against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PageViewModelTest {

    @Test
    fun refreshStartsOverAndEachLoadedPageMovesOn() {
        val user = loginNewUser()
        repeat(12) { Backend.post("/app-api/memory/addTransMemoryLibApp", mapOf("name" to "lib$it"), user.token) }
        val vm = LibListLoader()
        val pages = mutableListOf<LibModel>()
        vm.liveData.observeForever { if (it.what == 1) pages += it.obj as LibModel }
        fun next(load: () -> Unit): LibModel {
            val before = pages.size
            load()
            waitUntil { pages.size > before }
            return pages.last()
        }

        // 10 rows a page on a phone: 12 libraries make two pages.
        val first = next { vm.refreshLibraries("tm", null, null) }
        assertEquals(listOf(true, true, 10), listOf(first.isFirstPage, first.hasNextPage(), first.list!!.size))
        val second = next { vm.loadLibraries("tm", null, null) }
        assertEquals(listOf(false, false, 2), listOf(second.isFirstPage, second.hasNextPage(), second.list!!.size))
        val again = next { vm.refreshLibraries("tm", null, null) }
        assertEquals(listOf(true, 10), listOf(again.isFirstPage, again.list!!.size))
        assertEquals(2, vm.page)
    }
}
