/*
 * Covers the mine tab and the account screens: the profile and menu display, nickname, password
 * and phone changes, the time-sort choice and its effect on the corpus list, recycle bin recovery,
 * select-dialog colouring, the privacy page and share dialog, account removal and logout.
 * Activities are built directly with Robolectric, or the mine tab is reached through
 * MainActivity.setNavTag; RecyclerView rows are forced through measure and layout so their view
 * holders exist before being clicked. Setup and final checks go straight to the stub backend
 * through Backend.post with the user's token, so the server-side effect of each action is checked
 * next to what the screen shows.
 */
package com.bravedor.catcorpus.mine

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.login.LoginUser
import app.login.SelectDialog
import app.login.SortPrefs
import app.rensafen.LibAdapter
import app.rensafen.LibFragment
import app.rensafen.RensafenFragment
import app.support.ServerUrls
import app.util.HashUtil
import com.bravedor.catcorpus.Backend
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.common.WebActivity
import com.bravedor.catcorpus.login.LoginActivity
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.model.UserModel
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.waitForCodeReply
import com.bravedor.catcorpus.waitUntil
import mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun <A : Activity> start(clazz: Class<A>): A =
        Robolectric.buildActivity(clazz, Intent(context, clazz)).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns null when nothing was started; reading the intent also removes it from the recorded
     * starts.
     */
    private fun started(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    private fun smsCode(phone: String) =
        Backend.post("/user/sendAppVerifyCode", mapOf("loginPhone" to phone)).getString("result")

    private fun md5(text: String) = HashUtil.md5(text)!!

    private fun passwordLogin(phone: String, password: String) =
        Backend.post("/user/loginApp", mapOf("loginPhone" to phone, "password" to md5(password))).getBoolean("success")

    /** The main screen on its mine tab, as the bottom bar opens it. */
    private fun mineTab(): Pair<MainActivity, View> {
        val main = start(MainActivity::class.java)
        // The tab is switched after setup, and its fragment view appears only after the looper
        // runs, hence the wait.
        main.setNavTag("mine")
        waitUntil { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        return main to main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
    }

    /** The menu row at [index], laid out so it can be clicked. */
    private fun RecyclerView.row(index: Int): View {
        // Rows get view holders only once the RecyclerView is measured and laid out; the 4000 px
        // height lets rows as far down as the menu's eighth one be bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and `!!`
        // then throws.
        return findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun dialogRow(index: Int): View =
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list).row(index)

    @Test
    fun mineTabShowsTheUserAndTheMenu() {
        val user = loginNewUser()
        val (_, mine) = mineTab()
        assertEquals(user.nickName, mine.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("软件版本：1.0.0 / Web版本：1.0.0", mine.findViewById<TextView>(R.id.tv_version).text.toString())
        val menu = mine.findViewById<RecyclerView>(R.id.rv_list)
        // The menu has eight rows, and the last, index 7, is the logout row.
        assertEquals(8, menu.adapter!!.itemCount)
        assertEquals("退出登录", menu.row(7).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun nicknameIsSavedAndShownOnTheMineTab() {
        loginNewUser()
        val (main, mine) = mineTab()
        mine.findViewById<View>(R.id.tv_nickname).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The intent started by tapping the nickname is used to build the edit screen, as the app
        // would start it.
        val nickname = Robolectric.buildActivity(NicknameActivity::class.java, intent).setup().get()
        nickname.type(R.id.et_name, "猫")
        nickname.click(R.id.tv_confirm)
        // A single character is refused; the toast states the 2 to 16 character rule.
        assertEquals("昵称为2-16位字符", toastText())

        nickname.type(R.id.et_name, "新的昵称")
        nickname.click(R.id.tv_confirm)
        waitUntil { nickname.isFinishing }
        assertEquals("新的昵称", LoginUser.nickName)
        // The already built mine tab shows the new name without being rebuilt.
        assertEquals("新的昵称", mine.findViewById<TextView>(R.id.tv_nickname).text.toString())
    }

    @Test
    fun passwordIsChangedAndMismatchOrWeakOnesAreRefused() {
        val user = loginNewUser()
        val modify = start(ModifyPassActivity::class.java)
        // "abc123" is the password loginNewUser registered.
        modify.type(R.id.et_old, "abc123")
        modify.type(R.id.et_new, "abc456")
        modify.type(R.id.et_repeat, "abc457")
        modify.click(R.id.tv_confirm)
        assertEquals("输入的二次密码不一致", toastText())
        modify.type(R.id.et_new, "456456")
        modify.type(R.id.et_repeat, "456456")
        modify.click(R.id.tv_confirm)
        assertEquals("请输入密码，6-20位数字加字母组合", toastText())

        modify.type(R.id.et_new, "abc456")
        modify.type(R.id.et_repeat, "abc456")
        modify.click(R.id.tv_confirm)
        waitUntil { modify.isFinishing }
        // The new password works on the stub, so the change reached the backend and not only the
        // screen.
        assertTrue(passwordLogin(user.loginPhone, "abc456"))
    }

    @Test
    fun phoneIsVerifiedThenTheNewOneBound() {
        val user = loginNewUser()
        val modify = start(ModifyPhoneActivity::class.java)
        // The screen works in two steps: it first verifies the current phone and then, on the same
        // screen, binds a new one.
        assertEquals("验证手机号", modify.text(R.id.title))
        modify.type(R.id.et_code, smsCode(user.loginPhone))
        modify.click(R.id.tv_confirm)
        waitUntil { modify.text(R.id.title) == "绑定手机号" }
        // After the first step the saved phone is still the old one.
        assertEquals(user.loginPhone, LoginUser.loginPhone)

        val newPhone = Backend.newPhone()
        modify.type(R.id.et_phone, newPhone)
        modify.type(R.id.et_code, smsCode(newPhone))
        modify.click(R.id.tv_confirm)
        waitUntil { modify.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(modify))
        // Binding the new phone sends the user back to login with the saved login cleared.
        assertFalse(LoginUser.isLoggedIn())
        val relogin = Backend.post("/user/appIphoneLoginOrRegister", mapOf("loginPhone" to newPhone, "verificationCode" to smsCode(newPhone)))
        // A code login with the new phone returns the same user id, so the phone was moved onto
        // the existing account rather than a new one made.
        assertEquals(user.id, relogin.getJSONObject("result").getInt("id"))
    }

    @Test
    fun timeOrderIsChosenInTheSelectDialogAndTheLoadedCorpusListFollowsIt() {
        val user = loginNewUser()
        listOf("先建的库", "后建的库").forEach {
            Backend.post("/app-api/memory/addTransMemoryLibApp", mapOf("name" to it, "userId" to user.id), user.token)
        }
        // Sort value 1 is saved before the main screen is built, and the menu shows it as "倒序"
        // with the newest library first.
        SortPrefs.saveTimeSort(1)
        val (main, mine) = mineTab()
        main.setNavTag("rensafen", "tm")
        var names: List<String>? = null
        val loaded = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val page = main.supportFragmentManager.fragments.firstOrNull { it is RensafenFragment }
                ?.childFragmentManager?.findFragmentByTag("f0") as LibFragment?
            names = page?.view?.let { (it.findViewById<RecyclerView>(R.id.rv_list).adapter as LibAdapter).data?.map { b -> b.name } }
            names
        }
        waitUntil { loaded() != null }
        assertEquals(listOf("后建的库", "先建的库"), names)

        main.setNavTag("mine")
        val menu = mine.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals("倒序", menu.row(2).findViewById<TextView>(R.id.value).text.toString())
        menu.row(2).performClick()
        // Choosing the first dialog row saves sort value 0, shown as "正序".
        dialogRow(0).performClick()
        assertEquals(0, SortPrefs.getTimeSort())
        assertEquals("正序", menu.row(2).findViewById<TextView>(R.id.value).text.toString())
        // The corpus list reloads in the new order, oldest first.
        waitUntil { loaded() == listOf("先建的库", "后建的库") }
    }

    @Test
    fun recycleBinListsDeletedLibrariesOfItsTabAndRecoversOne() {
        val user = loginNewUser()
        Backend.post("/app-api/memory/addTransMemoryLibApp", mapOf("name" to "旧库", "userId" to user.id), user.token)
        val id = libIds(user).single()
        // Deleting moves the library into the recycle bin, which the test then opens.
        Backend.post("/app-api/memory/deleteTransMemoryLibApp", mapOf("idList" to listOf(id), "userId" to user.id), user.token)

        val trash = start(TrashActivity::class.java)
        val decor = trash.window.decorView
        var list: RecyclerView? = null
        waitUntil {
            // The window is laid out on every poll so the pager's list fragments can be created
            // and their lists bound.
            decor.layoutFor()
            // The bin has a list per tab; the one whose "tag" argument is "tm" holds the deleted
            // memory library.
            list = trash.supportFragmentManager.fragments.firstOrNull { it is TrashListFragment && it.arguments?.getString("tag") == "tm" }
                ?.view?.findViewById(R.id.rv_list)
            list?.adapter?.itemCount == 1
        }
        assertEquals("旧库", list!!.row(0).findViewById<TextView>(R.id.name).text.toString())
        list!!.row(0).findViewById<View>(R.id.recover).performClick()
        waitUntil { toastText() == "恢复成功" }
        // The recovered row is gone from the bin list as soon as the success toast shows.
        assertEquals(0, list!!.adapter!!.itemCount)
        // The id is back in the user's normal library list.
        assertEquals(listOf(id), libIds(user))
    }

    private fun libIds(user: UserModel.Bean): List<Int> {
        val reply = Backend.post("/app-api/memory/queryPageApp", mapOf("filter" to mapOf("userId" to user.id),
            "page" to 1, "rows" to 10, "sort" to mapOf("create_time" to "asc")), user.token).getJSONArray("list")
        return (0 until reply.length()).map { reply.getJSONObject(it).getInt("id") }
    }

    private fun View.layoutFor() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun selectDialogSelectionColoursTheOptionText() {
        val main = start(MainActivity::class.java)
        // No login is needed here; only the dialog's colouring of the selected row is checked.
        SelectDialog(main).setData(listOf("编辑", "删除")).setSelection(1, Color.RED).show()
        assertEquals(Color.RED, dialogRow(1).findViewById<TextView>(R.id.title).currentTextColor)
        // The row that is not selected keeps a colour other than the selection colour.
        assertTrue(dialogRow(0).findViewById<TextView>(R.id.title).currentTextColor != Color.RED)
    }

    @Test
    fun privacyPageAndShareDialog() {
        loginNewUser()
        val (main, mine) = mineTab()
        val menu = mine.findViewById<RecyclerView>(R.id.rv_list)
        // Menu row 4 opens the privacy page in WebActivity.
        menu.row(4).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("隐私协议", web.getStringExtra("title"))

        menu.row(5).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.copy).performClick()
        assertEquals("复制成功", toastText())
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the app's download URL into the clipboard.
        assertEquals(ServerUrls.instance.getDownloadUrl(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        menu.row(5).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wechat).performClick()
        // With no WeChat app present, the share button only shows this toast.
        assertEquals("没有安装微信", toastText())
    }

    @Test
    fun unregisterWithACodeRemovesTheAccount() {
        val user = loginNewUser()
        val unregister = start(UnregisterActivity::class.java)
        // Characters 3 to 6 of the phone are masked, for example 13912345678 shows as 139****5678.
        assertEquals(user.loginPhone.replaceRange(3, 7, "****"), unregister.text(R.id.tv_phone))
        unregister.click(R.id.tv_known)
        // The code form is shown only after the notice is acknowledged.
        waitUntil { unregister.findViewById<View>(R.id.layout_content).visibility == View.VISIBLE }
        unregister.click(R.id.tv_get_code)
        waitUntil { unregister.text(R.id.tv_get_code).startsWith("重新发送") }
        waitForCodeReply(unregister)
        // The code is fetched only after the app's own request has its reply, so it is the one the
        // stub now expects.
        val code = smsCode(user.loginPhone)
        // A six-digit code different from the real one is chosen: "000001" if the real code is
        // "000000", otherwise "000000".
        unregister.type(R.id.et_code, if (code == "000000") "000001" else "000000")
        unregister.click(R.id.tv_confirm)
        waitUntil { toastText() == "验证码错误" }
        // A wrong code leaves the user logged in.
        assertTrue(LoginUser.isLoggedIn())
        unregister.type(R.id.et_code, code)
        unregister.click(R.id.tv_confirm)
        waitUntil { toastText() == "注销成功" }
        assertEquals(LoginActivity::class.java.name, started(unregister))
        assertFalse(LoginUser.isLoggedIn())
        // After removal, the stub no longer accepts the old password for that phone.
        assertFalse(passwordLogin(user.loginPhone, "abc123"))
    }

    @Test
    fun logoutClearsTheLoginAndTellsTheBackend() {
        val user = loginNewUser()
        val (main, mine) = mineTab()
        mine.findViewById<RecyclerView>(R.id.rv_list).row(7).performClick()
        // Local login state is cleared and the login screen started as soon as the row is clicked.
        assertFalse(LoginUser.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, started(main))
        waitUntil {
            // The stub is polled with the old token until it asks for a new login, as the app's
            // logout request may reach it after the local state has been cleared.
            Backend.post("/app-api/user/appUpdateNickname", mapOf("nickName" to "x", "userId" to user.id), user.token)
                .optString("errorDesc").contains("请重新登录")
        }
    }
}
