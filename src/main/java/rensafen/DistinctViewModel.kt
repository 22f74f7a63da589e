package rensafen

import api.RensaFenApi
import app.ui.PageViewModel
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.DistinctModel

/**
 * 一键去重：重复句子分页查询与删除；arg: 0 列表, 1 删除
 */
class DistinctViewModel : PageViewModel() {
    private var type = 0
    private var libIds: List<Int> = emptyList()

    /**
     * Starts again from the first page; loadMore goes on with the same type and libraries.
     */
    fun getDistinctList(tag: String, type: Int, libIds: List<Int>) {
        // Type and libraries are kept so that loadMore, which only takes the tag, asks for the
        // same set.
        this.type = type
        this.libIds = libIds
        // Reset comes before the load so it fetches the first page.
        reset()
        loadMore(tag)
    }

    fun loadMore(tag: String) {
        task = RensaFenApi.deduplicate(tag, type, libIds, page, pageSize)
            .execute(createCallback(DistinctModel::class.java, 0))
    }

    fun deleteSentences(tag: String, ids: List<Int>) {
        // Arg 1 tells the observer this is the delete result, not a page.
        task = RensaFenApi.removeDeduplication(tag, ids)
            .execute(createCallback(BaseModel::class.java, 1))
    }
}
