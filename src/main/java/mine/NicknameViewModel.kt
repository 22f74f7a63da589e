/*
 * Sends the new nickname through UserApi.updateNickname and registers the request with setTask,
 * parsing the reply as BaseModel.
 */
package mine

import api.UserApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel

/**
 * Nickname save operation.
 */
class NicknameViewModel : CatViewModel() {

    fun updateNickname(name: String) {
        setTask(
            UserApi.updateNickname(name)
                .execute<BaseModel>(createCallback(BaseModel::class.java))
        )
    }
}
