package mine

import api.UserApi
import app.ui.CatModel
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel

/**
 * Checks the phone's verify code through the bind endpoint and, once it passes, deregisters the
 * account (UserApi.cancellation).
 */
class AccountViewModel : CatViewModel() {

    private fun cancelAccount() {
        // Posts success or error and then finish, so observers see one finish for the whole
        // check-and-deregister chain.
        UserApi.cancellation().runWith(BaseModel::class.java) {
            setSuccessAction { data -> liveData.postValue(CatModel.success(data)) }
            setErrorAction { error -> liveData.postValue(CatModel.error(error)) }
            setFinishAction { liveData.postValue(CatModel.finish()) }
        }
    }

    fun unregister(phone: String, code: String) {
        // No finish action is set here, so each branch sets finish itself, with setValue (the
        // callbacks run on the main thread) so that both values arrive. After a successful bind,
        // cancelAccount posts the finish instead.
        UserApi.bindPhone(phone, code).runWith(BaseModel::class.java) {
            setStartAction { liveData.postValue(CatModel.start()) }
            setSuccessAction { data ->
                if (data?.success == true) {
                    cancelAccount()
                } else {
                    liveData.value = CatModel.success(data)
                    liveData.value = CatModel.finish()
                }
            }
            // A request error also ends the flow: error, then finish.
            setErrorAction { error ->
                liveData.value = CatModel.error(error)
                liveData.value = CatModel.finish()
            }
        }
    }
}
