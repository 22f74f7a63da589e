package app.login2

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.UserModel

/**
 * Every login call reports through the shared callback with UserModel, so the login fragment
 * observes one stream whatever the login method.
 */
class LoginViewModel : CatViewModel() {
    fun loginByVerifyCode(phone: String, verCode: String) {
        val model = UserApi.loginByCode(phone, verCode)
        model.execute(createCallback(UserModel::class.java))
    }

    fun loginByPassword(phone: String, password: String) {
        val model = UserApi.loginByPassword(phone, password)
        model.execute(createCallback(UserModel::class.java))
    }

    fun loginByWechat(openid: String, unionid: String, accessToken: String) {
        val model = UserApi.loginByWechat(openid, unionid, accessToken)
        // Only WeChat login passes 1 and the unionid into the callback, so the result carries the
        // id a later phone binding needs.
        model.execute(createCallback(UserModel::class.java, 1, unionid))
    }

    fun signUpByPassword(phone: String, password: String) {
        val model = UserApi.signUpByPassword(phone, password)
        model.execute(createCallback(UserModel::class.java))
    }

    fun bindPhoneAndLogin(phone: String, password: String, unionid: String) {
        val model = UserApi.bindPhoneAndLogin(phone, password, unionid)
        model.execute(createCallback(UserModel::class.java))
    }
}
