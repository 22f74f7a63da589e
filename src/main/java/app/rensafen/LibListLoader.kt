/*
 * Loads pages of the library list for a tag through RensaFenApi, using PageViewModel's page and
 * pageSize. Refreshing differs from loading only by calling reset before the same query.
 */
package app.rensafen

import api.RensaFenApi
import app.ui.PageViewModel
import com.bravedor.catcorpus.model.LibModel

/**
 * 词库列表加载
 */
class LibListLoader : PageViewModel() {

    fun refreshLibraries(tag: String, token: String?, filter: FilterState?) {
        reset()
        queryLibraries(tag, token, filter)
    }

    fun loadLibraries(tag: String, token: String?, filter: FilterState?) {
        queryLibraries(tag, token, filter)
    }

    private fun queryLibraries(tag: String, token: String?, filter: FilterState?) {
        setTask(
            RensaFenApi.requests.getLibraryList(tag, token, page, pageSize, filter)
                .execute(createCallback(LibModel::class.java))
        )
    }
}
