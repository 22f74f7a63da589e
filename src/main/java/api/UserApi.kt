/*
 * Builds the POST requests for account actions: verification codes, several login variants,
 * sign-up, password reset and change, phone binding, logout, cancellation, nickname updates and
 * the recycle bin. Each companion function returns an Https from Https.post with a fixed path and
 * a JSON body. The calls from cancellation onward add userId read from LoginUser, so they act for
 * whichever user it holds. The login, sign-up and reset calls send only what the caller passes.
 */
package api

import app.http.Https
import app.login.LoginUser

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class UserApi private constructor() {

    companion object {

        // 发送验证码
        internal fun sendVerifyCode(phone: String): Https {
            return Https.post {
                url = "/user/sendAppVerifyCode"

                // The body holds only the phone number.
                jsonBody {
                    putString("loginPhone", phone)
                }
            }
        }


        // 验证码登陆
        internal fun loginByCode(phone: String, verCode: String): Https {
            return Https.post {
                url = "/user/appIphoneLoginOrRegister"

                // Sends the phone and the verification code, with no password.
                jsonBody {
                    putString("loginPhone", phone)
                    putString("verificationCode", verCode)
                }
            }
        }

        // 密码登陆
        internal fun loginByPassword(phone: String, password: String): Https {
            return Https.post {
                url = "/user/loginApp"

                // The password goes into the body unchanged.
                jsonBody {
                    putString("loginPhone", phone)
                    putString("password", password)
                }
            }
        }

        // 微信登陆
        internal fun loginByWechat(openid: String, unionid: String, accessToken: String): Https {
            // The parameters come as openid, unionid, accessToken, which differs from the order of
            // the body keys. All three are Strings, so swapped arguments still compile.
            return Https.post {
                url = "/user/appWechatLogin"

                jsonBody {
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

                // Unlike cancellation and the later calls, the id comes in as a parameter instead
                // of from LoginUser, and it is added with put as an Int.
                jsonBody {
                    put("userId", userId)
                }
            }
        }

        // 注册
        internal fun signUpByPassword(phone: String, password: String): Https {
            return Https.post {
                url = "/user/appRegisterSetPassword"

                // The one password fills both password and repeatPassword, so the two fields
                // always match.
                jsonBody {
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
            return Https.post {
                url = "/user/appWechatBindingTel"

                // Takes the unionid but not the openid or accessToken, and its argument order
                // (phone, password, unionid) differs from loginByWechat.
                jsonBody {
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

                // Sends the same fields as signUpByPassword plus verificationCode, to a different
                // path.
                jsonBody {
                    putString("loginPhone", phone)
                    putString("password", password)
                    putString("repeatPassword", password)
                    putString("verificationCode", code)
                }
            }
        }

        // 注销
        internal fun cancellation(): Https {
            return Https.post {
                url = "/app-api/user/cancellation"

                // Takes no arguments, so the account is whichever one LoginUser.userId names when
                // this body is built.
                jsonBody {
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * Unlike the calls below it, this path has no /app-api prefix and sends no userId.
         */
        fun loginWithCode(phone: String, code: String): Https {
            return Https.post {
                // Sends the same two keys as loginByCode; only the path differs.
                url = "/user/appVerifyTelNumber"
                jsonBody {
                    putString("loginPhone", phone)
                    putString("verificationCode", code)
                }
            }
        }

        fun bindPhone(phone: String, code: String): Https {
            return Https.post {
                url = "/app-api/user/appBindTelNumber"
                // The phone is sent as newLoginPhone, alongside the current user's id and the
                // verification code.
                jsonBody {
                    putString("newLoginPhone", phone)
                    put("userId", LoginUser.userId)
                    putString("verificationCode", code)
                }
            }
        }

        fun changePassword(pass: String, newPass: String): Https {
            return Https.post {
                url = "/app-api/user/appUserUpdatePwd"
                // pass fills password, and newPass fills both newPassword and repeatPassword, so
                // the last two always match.
                jsonBody {
                    putString("newPassword", newPass)
                    putString("password", pass)
                    putString("repeatPassword", newPass)
                    put("userId", LoginUser.userId)
                }
            }
        }

        fun updateNickname(name: String): Https {
            return Https.post {
                url = "/app-api/user/appUpdateNickname"
                // The name is sent as given, with no trimming or length check here.
                jsonBody {
                    putString("nickName", name)
                    put("userId", LoginUser.userId)
                }
            }
        }

        fun listRecycleBin(page: Int, pageSize: Int, type: Int): Https {
            return Https.post {
                url = "/app-api/user/appRecycleBin"
                // pageSize is sent under the key rows. For example, page 2 with pageSize 20 gives
                // page 2, rows 20, plus type and userId.
                jsonBody {
                    put("page", page)
                    put("rows", pageSize)
                    put("type", type)
                    put("userId", LoginUser.userId)
                }
            }
        }

        fun recoverCorpus(id: Int, type: Int): Https {
            return Https.post {
                url = "/app-api/user/recoveryCorpus"
                // Same shape as the listRecycleBin body, with an item id in place of the paging
                // keys.
                jsonBody {
                    put("id", id)
                    put("type", type)
                    put("userId", LoginUser.userId)
                }
            }
        }
    }
}
