/*
 * Drives the home tab of MainActivity under Robolectric against the local stub backend, checking
 * what the library summary list shows and where its rows and buttons lead. Each test registers a
 * fresh user with loginNewUser, creates libraries through Libs, then builds the main screen and
 * polls with waitUntil until the home list has the expected row count, because the summary arrives
 * over HTTP. The tests then click views and read back the intents Robolectric records as started,
 * or watch toasts, dialogs and the HttpLog log tag to see what the app did.
 */
package com.bravedor.catcorpus.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.rensafen.Libs
import app.rensafen.RensafenFragment
import app.rensafen.answerPermission
import app.rensafen.chooseOption
import app.rensafen.frames
import app.rensafen.pickFiles
import app.rensafen.row
import app.rensafen.text
import app.rensafen.txtFile
import com.bravedor.catcorpus.Backend
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.rensafen.CreateLibActivity
import com.bravedor.catcorpus.rensafen.detail.LibDetailActivity
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.Lib
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The main screen on its default home tab, once the library summary has [rows] rows. */
    private fun homeTab(rows: Int): Pair<MainActivity, View> {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before polling begins.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        var home: View? = null
        waitUntil {
            // The fragment and its view may only appear after the looper has run, so they are
            // looked up again on every poll, by type rather than by tag.
            home = main.supportFragmentManager.fragments.firstOrNull { it is HomeFragment }?.view
            // While the list or its adapter is missing the left side is null, which never equals
            // rows, so polling goes on.
            home?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount == rows
        }
        // waitUntil returns only after the condition held, and that needs home to be non-null, so
        // the `!!` holds here.
        return main to home!!
    }

    @Test
    fun homeSummaryOpensCorpusTabDetailAndCreate() {
        val user = loginNewUser()
        Libs.create(user, "tm", "首页记忆库")
        val tb = Libs.create(user, "tb", "首页术语库", langDesc = "英语>中文")
        val (main, home) = homeTab(2)
        val row = home.findViewById<RecyclerView>(R.id.rv_list).row(0)
        // Row 0 is expected to be the term library created second; its langDesc "英语>中文" is
        // expected back as "英语-中文", and a new library shows 0 sentences.
        assertEquals(listOf("首页术语库", "英语-中文", "0句", "信息技术", "未校准"),
            listOf(R.id.tv_name, R.id.tvLang, R.id.tvSentCount, R.id.tvDomain, R.id.tvStatus).map { row.text(it) })

        row.findViewById<View>(R.id.iv_share).performClick()
        // nextStartedActivity removes the intent it returns, so the later call sees only the
        // intent started by the edit button.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(LibDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("tb", detail.getStringExtra("tag"))
        assertEquals(tb, detail.getParcelableExtra<LibModel.Bean>("param")!!.id)
        row.findViewById<View>(R.id.ll_edit).performClick()
        val create = shadowOf(main).nextStartedActivity
        assertEquals(CreateLibActivity::class.java.name, create.component!!.className)
        assertEquals("tb", create.getStringExtra("tag"))

        home.findViewById<View>(R.id.tb).performClick()
        waitUntil {
            // frames() is called on every poll before the corpus fragment's pager is read.
            frames()
            val corpus = main.supportFragmentManager.fragments.firstOrNull { it is RensafenFragment }
            corpus?.isVisible == true && corpus.requireView().findViewById<ViewPager2>(R.id.pager).currentItem == 1
        }
    }

    @Test
    fun libraryStillInStatus2ReloadsTheSummaryOnceAfterThreeSeconds() {
        val user = loginNewUser()
        // status 2 is set by the backend itself, so it is set straight in the stand-in's store
        val corpus = StubServer::class.java.getDeclaredField("corpus").apply { isAccessible = true }.get(Backend.server)
        val store = corpus.javaClass.getDeclaredField("libs").apply { isAccessible = true }.get(corpus) as Map<*, *>
        // Both libraries are set to status 2 before the home tab is built, so the first summary
        // already contains them.
        listOf(Libs.create(user, "tm", "处理中一"), Libs.create(user, "tb", "处理中二")).forEach { (store[it] as Lib).status = 2 }
        homeTab(2)
        // Each home summary request leaves one HttpLog line naming queryAppHomepage, so this count
        // is the number of summary requests so far.
        fun homeRequests() = ShadowLog.getLogsForTag("HttpLog").count { it.msg.contains("queryAppHomepage") }
        waitUntil { homeRequests() == 1 }
        frames(3000)
        waitUntil { homeRequests() >= 2 }
        Thread.sleep(1000)
        // After a further second and more frames the count must still be 2, so the summary is
        // reloaded once and not again on each reply.
        frames()
        assertEquals(2, homeRequests())
    }

    @Test
    fun homeRowUploadsFilesIntoItsLibraryUnderTheLoadingDialog() {
        val user = loginNewUser()
        val id = Libs.create(user, "tm", "首页上传库")
        val (main, home) = homeTab(1)
        home.findViewById<RecyclerView>(R.id.rv_list).row(0).findViewById<View>(R.id.ll_preview).performClick()
        // Clicking the row's preview area opens an option list, and the upload option is chosen
        // from it.
        chooseOption("上传文件")
        answerPermission(main, grant = true)
        // The picked text file holds one sentence pair, so the library's sentCount should become
        // 1.
        pickFiles(main, txtFile("home", "早上好" to "Good morning"))
        waitUntil { toastText() == "上传成功" }
        assertEquals(1, Libs.get(user, "tm", id).getInt("sentCount"))
        // Shown when the upload starts, closed when it finishes.
        val loading = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.loading_text) != null }
        waitUntil { !loading.isShowing }
    }
}
