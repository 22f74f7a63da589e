/*
 * Hosts the login screen, switching between verification-code and password login fragments and
 * running WeChat login. loadData subscribes to the "bus_wechat_login_result" bus, registers with
 * WechatHelper and shows the code-login fragment, while initTitle subscribes to LoginViewModel
 * results. A WeChat result with code 0 passes the openid, unionid and access token to
 * loginByWechat. The login result then either shows a failure toast or hands the UserModel to
 * LoginUser.handleLoginResult, along with a callback that starts phone binding.
 */
package com.bravedor.catcorpus.login

import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityLoginBinding
import com.bravedor.catcorpus.model.UserModel
import app.login.LoginUser
import app.login.Router
import app.login.LoginViewModel
import app.login.PasswordLoginFragment
import app.login.VerifyCodeLoginFragment
import app.ui.CatMessage
import app.ui.CatModel
import app.ui.LiveDataBus
import app.util.LogUtil
import app.util.ToastUtil

/**
 * 登录页：提供微信登录与跳转绑定手机。
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Both fragments are created once with the activity and reused on every swap.
     */
    var loginFragment = VerifyCodeLoginFragment()
    var passwordLoginFragment = PasswordLoginFragment()

    override fun loadData() {
        LiveDataBus.getBus("bus_wechat_login_result")
            .observe(this) { handleWechatResponse(it) }
        WechatHelper.registerApp()
        userLogin()
    }

    override fun initTitle() {
        getViewModel(LoginViewModel::class.java).observe(this) {
            handleLoginResult(it)
        }
    }

    /**
     * 发起微信登录。
     */
    fun startWechatLogin() {
        // Loading is shown and the request is sent before the install check; without WeChat the
        // dialog is dismissed at once and a toast is shown.
        showLoading()
        WechatHelper.sendLoginRequest()
        if (!WechatHelper.isWechatInstalled()) {
            dismissLoading()
            ToastUtil.showPlainToast("还没有安装微信")
        }
    }

    /**
     * 处理微信登录回调。
     */
    private fun handleWechatResponse(message: CatMessage) {
        // On code 0, missing keys become empty strings and loading stays visible until the login
        // result arrives; any other code dismisses it here.
        if (message.code == 0) {
            val openId = message.bundle.getString("openid") ?: ""
            val unionId = message.bundle.getString("unionid") ?: ""
            val token = message.bundle.getString("access_token") ?: ""
            onWechatAuthSuccess(openId, unionId, token)
        } else {
            // A stored value that is not an Exception would throw on this cast.
            val ex = message.bundle.getSerializable("exception") as Exception?
            onWechatAuthFailed(ex)
            dismissLoading()
        }
    }

    /**
     * 微信授权失败回调。
     */
    fun onWechatAuthFailed(e: Exception?) {
        LogUtil.logger.logError("WechatApi", "onWechatAuthFailed", e)
        ToastUtil.showPlainToast("微信登陆失败")
    }

    /**
     * 微信授权成功回调，发起微信登录。
     */
    fun onWechatAuthSuccess(openId: String, unionId: String, token: String) {
        LogUtil.logger.logInfo("WechatApi", "onWechatAuthSuccess unionid=$unionId")
        getViewModel(LoginViewModel::class.java).loginByWechat(openId, unionId, token)
    }

    /**
     * 处理登录结果。
     */
    private fun handleLoginResult(catModel: CatModel) {
        // 1 成功，2 失败
        when (catModel.what) {
            2 -> onLoginFailed(catModel.ex)
            // extra is converted to a string and used as the unionId for phone binding; a null
            // extra becomes "" there.
            1 -> onLoginSuccess(catModel.obj as UserModel?, catModel.extra?.toString())
            else -> Unit
        }
    }

    /**
     * 登录失败处理。
     */
    fun onLoginFailed(e: Exception?) {
        LogUtil.logger.logError("LoginTag", "wechat login failed", e)
        dismissLoading()
        ToastUtil.showPlainToast("登陆失败")
    }

    /**
     * 登录成功处理。
     */
    fun onLoginSuccess(model: UserModel?, unionId: String?) {
        dismissLoading()
        // When handleLoginResult returns false the activity stays open; the lambda opens phone
        // binding with the unionId.
        val loginSuccess = LoginUser.handleLoginResult(activity, model) {
            Router.startBindPhone(activity, unionId ?: "")
        }
        if (loginSuccess) {
            LogUtil.logger.logInfo("LoginTag", "wechat login success")
            Router.startMain(activity)
            finish()
        }
    }

    /**
     * 显示登录主页。
     */
    fun userLogin() {
        // replace removes whatever fragment is currently in fragment_content.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, loginFragment)
            .commit()
    }

    /**
     * 显示密码登录页面。
     */
    fun showPasswordLoginFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, passwordLoginFragment)
            .commit()
    }

}
