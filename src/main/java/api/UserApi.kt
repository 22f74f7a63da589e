package api

import app.http.Https
import app.login.LoginUser

class UserApi private constructor() {

    companion object {

        // 发送验证码
        internal fun sendVerifyCode(phone: String): Https {
            return Https.post {
                url = "/user/sendAppVerifyCode"

                jsonBody = {
                    putString("loginPhone", phone)
                }
            }
        }


        // 验证码登陆
        internal fun loginByCode(phone: String, verCode: String): Https {
            // One call logs in an existing phone or registers a new one after the code is checked.
            return Https.post {
                url = "/user/appIphoneLoginOrRegister"

                jsonBody = {
                    putString("loginPhone", phone)
                    putString("verificationCode", verCode)
                }
            }
        }

        // 密码登陆
        internal fun loginByPassword(phone: String, password: String): Https {
            return Https.post {
                url = "/user/loginApp"

                jsonBody = {
                    putString("loginPhone", phone)
                    putString("password", password)
                }
            }
        }

        // 微信登陆
        internal fun loginByWechat(openid: String, unionid: String, accessToken: String): Https {
            // All three values from the WeChat sign-in are sent together.
            return Https.post {
                url = "/user/appWechatLogin"

                jsonBody = {
                    putString("accessToken", accessToken)
                    putString("openid", openid)
                    putString("unionid", unionid)
                }
            }
        }

        // 退出登陆
        internal fun logout(userId: Int): Https {
            return Https.post {
                url = "/user/appLoginOut"

                jsonBody = {
                    put("userId", userId)
                }
            }
        }

        // 注册
        internal fun signUpByPassword(phone: String, password: String): Https {
            // Password is sent as repeatPassword too, so this call never reports a mismatch.
            return Https.post {
                url = "/user/appRegisterSetPassword"

                jsonBody = {
                    putString("loginPhone", phone)
                    putString("password", password)
                    putString("repeatPassword", password)
                }
            }
        }


        // 绑定手机号
        internal fun bindPhoneAndLogin(
            phone: String,
            password: String,
            unionid: String
        ): Https {
            // Links a phone and password to the WeChat account named by unionid.
            return Https.post {
                url = "/user/appWechatBindingTel"

                jsonBody = {
                    putString("loginPhone", phone)
                    putString("unionid", unionid)
                    putString("password", password)
                }
            }
        }


        // 忘记密码
        internal fun register(phone: String, code: String, password: String): Https {
            // Password fills repeatPassword as well; the code from sendVerifyCode proves ownership of
            // the phone.
            return Https.post {
                url = "/user/appForgetPassword"

                jsonBody = {
                    putString("loginPhone", phone)
                    putString("password", password)
                    putString("repeatPassword", password)
                    putString("verificationCode", code)
                }
            }
        }

        // 注销
        internal fun cancellation(): Https {
            // Takes the user from LoginUser when the request is built, not from a parameter,
            // unlike logout.
            return Https.post {
                url = "/app-api/user/cancellation"

                jsonBody = {
                    put("userId", LoginUser.userId)
                }
            }
        }

    }
}
