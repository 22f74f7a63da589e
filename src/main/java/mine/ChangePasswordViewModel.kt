/*
 * Sends the current and new password through UserApi.changePassword and registers the request with
 * setTask, parsing the reply as BaseModel.
 */
package mine

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel

/**
 * Password change action.
 */
class ChangePasswordViewModel : CatViewModel() {

    fun changePassword(pass: String, newPass: String) {
        setTask(
            UserApi.changePassword(pass, newPass)
                .execute<BaseModel>(createCallback(BaseModel::class.java))
        )
    }
}
