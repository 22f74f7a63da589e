/*
 * Sends a logout request for a user id and only logs the reply or error; stored login state in
 * LoginUser is not touched here.
 */
package app.login

import api.UserApi
import app.util.LogUtil
import com.bravedor.catcorpus.model.BaseModel

/**
 * 注销相关接口
 */
class LogoutApi {
    companion object {
        /**
         * 注销
         */
        fun logout(userId: Int) {
            UserApi.logout(userId).runWith(BaseModel::class.java) {
                setSuccessAction {
                    // The reply can be null, so both fields may print as null.
                    LogUtil.logger.logInfo("LoginTag", "logout. result. success = ${it?.success} . and errordesc = ${it?.errorDesc}")
                }
                setErrorAction {
                    LogUtil.logger.logError("LoginTag", "logout failed", it)
                }
            }
        }
    }
}
