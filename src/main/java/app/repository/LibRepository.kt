package app.repository

import api.RensaFenApi
import app.ui.PageViewModel
import com.bravedor.catcorpus.model.LibDetailModel

/**
 * 词库句子分页加载
 */
class LibRepository : PageViewModel() {

    /**
     * Starts again from the first page.
     */
    fun loadLibDetail(tag: String, id: Int) {
        reset()
        loadMoreLibDetail(tag, id)
    }

    fun loadMoreLibDetail(tag: String, id: Int) {
        // Sends the page that PageViewModel holds now; nothing here advances it.
        task = RensaFenApi.querySent(id, tag, page, pageSize)
            .execute(createCallback(LibDetailModel::class.java))
    }
}
