package mine

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel

/**
 * Phone auth actions.
 */
class PhoneViewModel : CatViewModel() {

    fun loginWithCode(phone: String, code: String) {
        // Same pattern as the other actions: the enqueued call goes to setTask with a BaseModel
        // callback.
        setTask(
            UserApi.loginWithCode(phone, code)
                .execute<BaseModel>(createCallback(BaseModel::class.java))
        )
    }

    fun changePhone(phone: String, code: String) {
        // Changing the phone uses the same bind endpoint as AccountViewModel.unregister, without
        // the account cancellation.
        setTask(
            UserApi.bindPhone(phone, code)
                .execute<BaseModel>(createCallback(BaseModel::class.java))
        )
    }
}
