/*
 * Sends deleteLibs requests by id list and downloads an export into a file. Each call is
 * registered through setTask.
 */
package app.rensafen

import api.RensaFenApi
import app.ui.CatCallback
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel
import java.io.File

/**
 * 按编号提交请求及文件传输，结果按状态分发处理。
 */
class TermRepository : CatViewModel() {
    fun submitId(tag: String, id: Int) {
        // A single id is sent as a one-element list.
        submitIds(tag, listOf(id))
    }

    fun submitIds(tag: String, ids: List<Int>) {
        setTask(RensaFenApi.deleteLibs(tag, ids).execute(createCallback(BaseModel::class.java, 0, ids)))
    }

    fun uploadFile(tag: String, id: Int, type: String, file: File) {
        setTask(RensaFenApi.exportLib(tag, id, type).download(file, CatCallback(1, file) { result ->
            when (result.what) {
                0 -> handleStart(result)
                1 -> handleSuccess(result)
                2 -> handleError(result)
                3 -> handleProgress(result)
                4 -> handleFinish(result)
            }
        }))
    }
}
