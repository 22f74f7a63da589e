/*
 * Sends a registration request through UserApi and delivers the StringModel response through
 * createCallback.
 */
package app.login

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.StringModel

class RegisterViewModel : CatViewModel() {
    fun registerUser(phone: String, code: String, password: String) {
        UserApi.register(phone, code, password).execute(createCallback(StringModel::class.java))
    }
}
