/*
 * Keeps the signed-in user in memory and mirrors it as JSON in preferences under a single key,
 * with every disk read and write done on an IO coroutine. Saves and clears update memory at once
 * and mark the user as changed under the object lock, so a pending initLoginInfo read does not
 * overwrite them. The accessors derive from the held user and return empty strings, 0 or null when
 * nobody is logged in. handleLoginResult decides from a server reply whether to save, ask to
 * register or fail.
 */
package app.login

import android.content.Context
import android.text.TextUtils
import app.util.JsonConverter
import app.util.LogUtil
import app.util.PrefsWrapper
import app.util.ToastUtil
import com.bravedor.catcorpus.CatApp
import com.bravedor.catcorpus.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 当前登录用户的快捷访问入口。
 */
object LoginUser {
    private const val TAG = "LoginTag"
    private const val KEY_LOGIN_USER = "_login_user"

    private var currentUser: UserModel.Bean? = null
    // Set by a save or clear after initLoginInfo starts; its read then keeps the newer user.
    private var userChanged = false

    fun isLoggedIn(): Boolean = currentUser != null

    val token: String
        get() = currentUser?.token.orEmpty()

    val userId: Int
        get() = currentUser?.id ?: 0

    val nickName: String
        get() = currentUser?.nickName.orEmpty()

    val avatar: String?
        get() = currentUser?.avatar

    val loginPhone: String
        get() = currentUser?.loginPhone.orEmpty()

    /**
     * 当前用户的企业编码。未登录时为空串。
     */
    val companyCode: String
        get() = currentUser?.companyCode.orEmpty()

    /**
     * Without a logged-in user this does nothing; otherwise it edits the held object in place and
     * persists the whole user again.
     */
    fun updateNickName(name: String) {
        currentUser?.let {
            it.nickName = name
            saveLoginInfo(CatApp.appContext, it)
        }
    }

    /**
     * Reads asynchronously, so isLoggedIn can be false just after this returns even with saved
     * data. A save or clear made before the read ends is kept.
     */
    fun initLoginInfo(context: Context) {
        // Reset first so only saves or clears made after this call stop the read from replacing
        // currentUser.
        userChanged = false
        CoroutineScope(Dispatchers.IO).launch {
            val json = PrefsWrapper.open(context = context).getString(KEY_LOGIN_USER)
            val user = JsonConverter.fromJson(json, UserModel.Bean::class.java)
            // Same lock as saveLoginInfo and clearInfo, so the flag check and the assignment
            // cannot interleave with them.
            synchronized(this@LoginUser) { if (!userChanged) currentUser = user }
            LogUtil.logger.logInfo(TAG, "read login info ${currentUser != null}")
        }
    }

    fun saveLoginInfo(context: Context, user: UserModel.Bean) {
        synchronized(this) { currentUser = user; userChanged = true }
        CoroutineScope(Dispatchers.IO).launch {
            val json = JsonConverter.toJson(user)
            PrefsWrapper.open(context = context).putString(KEY_LOGIN_USER, json)
            LogUtil.logger.logInfo(TAG, "write login info success")
        }
    }

    fun clearInfo(context: Context) {
        synchronized(this) { currentUser = null; userChanged = true }
        CoroutineScope(Dispatchers.IO).launch {
            PrefsWrapper.open(context = context).putString(KEY_LOGIN_USER, null)
            LogUtil.logger.logInfo(TAG, "clear login info success")
        }
    }

    /**
     * 解析登录结果，成功时持久化用户信息。
     * [onNeedRegister] 在需要注册时调用（resultCode=1 且 result==null）。
     */
    fun handleLoginResult(
        context: Context,
        model: UserModel?,
        onNeedRegister: (() -> Unit)? = null,
    ): Boolean {
        if (model == null || !model.success) {
            LogUtil.logger.logInfo(TAG, "login error , ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return false
        }
        // For example, resultCode "1" with no result asks to register and returns false, while "1"
        // with a user carries on to the token check.
        if ("1" == model.resultCode && model.result == null) {
            LogUtil.logger.logInfo(TAG, "user is empty..need register..")
            onNeedRegister?.invoke()
            return false
        }
        val userResult = model.result
        // An empty or missing token fails without a toast, unlike the error branch above.
        if (userResult == null || TextUtils.isEmpty(userResult.token)) {
            LogUtil.logger.logInfo(TAG, "user is empty..or token is empty...")
            return false
        }
        saveLoginInfo(context, userResult)
        LogUtil.logger.logInfo(TAG, "login success complete")
        return true
    }
}
