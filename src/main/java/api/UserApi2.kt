package api

import app.http.Https
import app.login.LoginUser

class UserApi2 {

    companion object {

        /**
         * Unlike the other calls here, this path has no /app-api prefix and sends no userId.
         */
        fun loginWithCode(phone: String, code: String): Https {
            return Https.post {
                setUrl("/user/appVerifyTelNumber")
                setJsonBody {
                    putString("loginPhone", phone)
                    putString("verificationCode", code)
                }
            }
        }

        fun bindPhone(phone: String, code: String): Https {
            return Https.post {
                setUrl("/app-api/user/appBindTelNumber")
                setJsonBody {
                    putString("newLoginPhone", phone)
                    // userId is read from LoginUser when the request is built, so it reflects
                    // whoever is logged in at that moment.
                    put("userId", LoginUser.userId)
                    putString("verificationCode", code)
                }
            }
        }

        fun changePassword(pass: String, newPass: String): Https {
            return Https.post {
                setUrl("/app-api/user/appUserUpdatePwd")
                setJsonBody {
                    putString("newPassword", newPass)
                    putString("password", pass)
                    // repeatPassword is sent as newPass, so the confirmation always matches the
                    // new password by construction.
                    putString("repeatPassword", newPass)
                    put("userId", LoginUser.userId)
                }
            }
        }

        fun updateNickname(name: String): Https {
            return Https.post {
                setUrl("/app-api/user/appUpdateNickname")
                setJsonBody {
                    putString("nickName", name)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * The page size goes out under the key "rows", not "pageSize".
         */
        fun listRecycleBin(page: Int, pageSize: Int, type: Int): Https {
            return Https.post {
                setUrl("/app-api/user/appRecycleBin")
                setJsonBody {
                    put("page", page)
                    put("rows", pageSize)
                    put("type", type)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * The id and type should come from a listRecycleBin entry of the same type.
         */
        fun recoverCorpus(id: Int, type: Int): Https {
            return Https.post {
                setUrl("/app-api/user/recoveryCorpus")
                setJsonBody {
                    put("id", id)
                    put("type", type)
                    put("userId", LoginUser.userId)
                }
            }
        }
    }
}
