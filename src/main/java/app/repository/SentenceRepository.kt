package app.repository

import api.RensaFenApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.SentenceModel

/**
 * 句子的添加、编辑、确认与删除；arg: 0 确认, 1 删除, 2 编辑
 */
class SentenceRepository : CatViewModel() {

    fun addSentence(tag: String, libId: Int, source: String, target: String) {
        // An add result carries neither arg nor extra.
        task = RensaFenApi.addSent(tag, libId, source, target)
            .execute(createCallback(SentenceModel::class.java))
    }

    /**
     * The page position comes back as extra.
     */
    fun confirmSentence(tag: String, sentId: Int, position: Int) {
        // Confirm results carry arg 0 and the row position, so the observer knows which row to
        // refresh.
        task = RensaFenApi.confirmSent(tag, sentId)
            .execute(createCallback(SentenceModel::class.java, 0, position))
    }

    /**
     * The sentence id comes back as extra.
     */
    fun deleteSentence(tag: String, sentId: Int) {
        // The id comes back, not a position, so the observer must find the row itself.
        task = RensaFenApi.deleteSent(tag, sentId)
            .execute(createCallback(SentenceModel::class.java, 1, sentId))
    }

    fun editSentence(tag: String, sentId: Int, source: String, target: String) {
        // Edit results carry arg 2 but no extra, unlike confirm and delete.
        task = RensaFenApi.updateSent(tag, sentId, source, target)
            .execute(createCallback(SentenceModel::class.java, 2))
    }
}
