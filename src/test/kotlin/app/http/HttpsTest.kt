package app.http

import android.os.Looper
import androidx.lifecycle.Observer
import api.RensaFenApi
import app.login.LoginUser
import app.login.UploadHelper
import app.support.LanguageViewModel
import app.support.ScopeViewModel
import app.ui.CatCallback
import app.ui.CatModel
import app.ui.CatViewModel
import com.bravedor.catcorpus.Backend
import com.bravedor.catcorpus.CatApp
import com.bravedor.catcorpus.DebugActivity
import com.bravedor.catcorpus.login.LoginActivity
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.model.LangModel
import com.bravedor.catcorpus.model.UploadResultModel
import com.bravedor.catcorpus.model.UserModel
import com.bravedor.catcorpus.useBackend
import com.bravedor.catcorpus.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.support.ServerUrls
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The request builders of app/http and api/ against the backend stand-in, and the replies they parse. */
@RunWith(RobolectricTestRunner::class)
class HttpsTest {

    /**
     * Records every CatModel the view model posts. It uses observeForever because the test has no
     * lifecycle owner.
     */
    private fun CatViewModel.stages() = mutableListOf<CatModel>().also { seen -> liveData.observeForever { seen += it } }

    @Test
    fun jsonPostSendsItsBodyAndTokenAndParsesTheReply() {
        loginNewUser()
        val vm = LanguageViewModel()
        val seen = vm.stages()
        vm.loadLanguage("ja-JP")
        // Waits for the success stage, not the start or finish.
        waitUntil { seen.any { it.what == 1 } }
        val reply = seen.first { it.what == 1 }
        // Keyed reply: arg 1 and the language; the stand-in answered for the sourceLang sent.
        assertEquals(1, reply.arg)
        assertEquals("ja-JP", reply.extra)
        val langs = (reply.obj as LangModel).result!!
        assertEquals(7, langs.size)
        assertTrue(langs.all { it.sourceLang == "ja-JP" && it.targetLangName.isNotEmpty() })
        assertTrue(LoginUser.isLoggedIn())
    }

    @Test
    fun getSendsItsParamsAndDownloadsTheBodyOrFailsOnAnErrorStatus() {
        val user = loginNewUser()
        Backend.post("/app-api/memory/addTransMemoryLibApp", mapOf("name" to "L"), user.token)
        // The id of the only library, read back from its first page.
        val id = Backend.post("/app-api/memory/queryPageApp", mapOf("page" to 1, "rows" to 10), user.token)
            .getJSONArray("list").getJSONObject(0).getInt("id")
        Backend.post("/app-api/memorySent/add", mapOf("id" to id, "sourceSent" to "你好", "targetSent" to "hello"), user.token)
        val file = File(CatApp.appContext.cacheDir, "export.txt")
        val seen = mutableListOf<CatModel>()
        RensaFenApi.exportLib("tm", id, "txt").download(file, CatCallback(1, file) { seen += it })
        waitUntil { seen.any { it.what == 4 } }
        // Progress stages (what 3) vary in number, so they are left out. What remains is start,
        // success and finish.
        assertEquals(listOf(0, 1, 4), seen.map { it.what }.filter { it != 3 })
        // The txt export holds one tab-separated pair per line.
        assertEquals("你好\thello\n", file.readText())

        // The stand-in answers an unknown format with 404: the callback gets the error, then finish.
        seen.clear()
        RensaFenApi.exportLib("tm", id, "doc").download(File(CatApp.appContext.cacheDir, "x.doc"), CatCallback(1, null) { seen += it })
        waitUntil { seen.any { it.what == 4 } }
        assertEquals("error code is 404", seen.single { it.what == 2 }.ex!!.message)
        assertTrue(seen.none { it.what == 1 })

        // A reply cut off midway is an error, not a download.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread { server.accept().use { it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n你好\t".toByteArray()) } }
        ServerUrls.instance.baseUrl = "http://127.0.0.1:${server.localPort}"
        seen.clear()
        RensaFenApi.exportLib("tm", id, "txt").download(File(CatApp.appContext.cacheDir, "cut.txt"), CatCallback(1, null) { seen += it })
        waitUntil { seen.any { it.what == 4 } }
        server.close()
        useBackend()
        assertEquals(listOf(0, 2, 4), seen.map { it.what }.filter { it != 3 })
    }

    @Test
    fun anUploadBodyWrittenAgainSendsTheFileAgain() {
        useBackend()
        val file = File(CatApp.appContext.cacheDir, "again.txt").apply { writeText("早上好\tgood morning\n") }
        val progress = mutableListOf<Float>()
        val body = PostRequest().apply { url = "/upload"; formBody { add("file", file) } }.build { p, _ -> progress += p }.body!!
        val first = Buffer().also { body.writeTo(it) }.readUtf8()
        progress.clear()
        val second = Buffer().also { body.writeTo(it) }.readUtf8()
        assertTrue(first.contains("good morning"))
        // The second write sends the whole file again, not an empty body.
        assertEquals(first, second)
        // Progress reaches 1 on the repeated write as well.
        assertEquals(1f, progress.last())
    }

    @Test
    fun multipartUploadCarriesTheSignedFieldsAndTheFile() {
        val user = loginNewUser()
        val file = File(CatApp.appContext.cacheDir, "pairs.txt").apply { writeText("早上好\tgood morning\n") }
        var uploaded: UploadResultModel.Result? = null
        val errors = mutableListOf<CatModel>()
        // Only error stages are collected; the upload itself reports through the helper's result.
        UploadHelper { uploaded = it }.requestUploadSign(file, Observer { if (it.what == 2) errors += it })
        waitUntil { uploaded != null || errors.isNotEmpty() }
        assertTrue(errors.isEmpty())
        // The stand-in reads the sentence pair back out of the uploaded bytes.
        val check = Backend.post("/app-api/memory/checkFileContent", mapOf("fileUrlList" to listOf(uploaded!!.fileName)), user.token)
        assertTrue(check.toString(), check.getBoolean("success"))
    }

    @Test
    fun anExpiredLoginClearsTheUserAndOpensTheLoginScreen() {
        useBackend()
        // A saved login with a token that no login issued.
        LoginUser.saveLoginInfo(CatApp.appContext, UserModel.Bean().apply { id = 1; token = "expired" })
        // An activity on screen gives the logout something to finish and something to start the
        // login screen from.
        val screen = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        ScopeViewModel().loadScopes()
        waitUntil { !LoginUser.isLoggedIn() && screen.isFinishing }
        // The main looper is idled so the queued activity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(LoginUser.isLoggedIn())
    }
}
