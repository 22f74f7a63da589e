package app.login2

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.StringModel

/**
 * Registration results arrive as a StringModel through the shared callback.
 */
class RegisterViewModel : CatViewModel() {
    fun registerUser(phone: String, code: String, password: String) {
        val model = UserApi.register(phone, code, password)
        model.execute(createCallback(StringModel::class.java))
    }
}
