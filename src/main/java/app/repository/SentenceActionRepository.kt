package app.repository

import api.RensaFenApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.SingleLibModel

/**
 * 词库详情与整库提交；arg: 0 详情, 1 提交
 */
class SentenceActionRepository : CatViewModel() {

    fun loadSentences(tag: String, id: Int) {
        task = RensaFenApi.getLib(tag, id).execute(createCallback(SingleLibModel::class.java, 0))
    }

    // LibFragment reloads one library with this after it was updated.
    fun reloadById(tag: String, id: Int) = loadSentences(tag, id)

    fun confirmSentences(tag: String, id: Int) {
        task = RensaFenApi.submitSent(tag, id).execute(createCallback(BaseModel::class.java, 1))
    }
}
