/*
 * Starts each login or sign-up request through UserApi and hands the response, parsed as
 * UserModel, to a callback built by CatViewModel's createCallback, whose events observers such as
 * VerifyCodeLoginFragment react to.
 */
package app.login

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.UserModel

class LoginViewModel : CatViewModel() {
    fun loginByVerifyCode(phone: String, verCode: String) {
        UserApi.loginByCode(phone, verCode).execute(createCallback(UserModel::class.java))
    }

    fun loginByPassword(phone: String, password: String) {
        UserApi.loginByPassword(phone, password).execute(createCallback(UserModel::class.java))
    }

    fun loginByWechat(openid: String, unionid: String, accessToken: String) {
        // Unlike the other calls, the WeChat login passes 1 and the unionid as extra callback
        // arguments.
        UserApi.loginByWechat(openid, unionid, accessToken).execute(createCallback(UserModel::class.java, 1, unionid))
    }

    fun signUpByPassword(phone: String, password: String) {
        UserApi.signUpByPassword(phone, password).execute(createCallback(UserModel::class.java))
    }

    fun bindPhoneAndLogin(phone: String, password: String, unionid: String) {
        UserApi.bindPhoneAndLogin(phone, password, unionid).execute(createCallback(UserModel::class.java))
    }
}
