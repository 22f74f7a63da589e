/*
 * Creates a library after uploading its attachments one at a time. Each upload's result is
 * collected, and its callback starts the upload at the next index. Once the index runs past the
 * list, the uploaded file names are checked with the server before the library is added. With no
 * files, creation starts at once. Each step posts its results to liveData and registers its
 * request through setTask.
 */
package app.rensafen

import api.RensaFenApi
import app.login.UploadHelper
import app.ui.ApiCallback
import app.ui.CatModel
import app.ui.CatViewModel
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.UploadResultModel
import java.io.File

/**
 * 创建库及附件上传编排：逐个上传附件，全部完成后再创建库。
 */
class LibCreator : CatViewModel() {
    fun createLib(fileList: List<File>?, params: LibParams) {
        // A call made while a request is still loading is dropped, not queued.
        if (isLoading) {
            return
        }
        if (!fileList.isNullOrEmpty()) {
            uploadFiles(params, fileList, ArrayList(), 0)
        } else {
            startCreate(params, null)
        }
    }

    private fun uploadFiles(
        params: LibParams,
        fileList: List<File>,
        uploaded: MutableList<UploadResultModel.Result>,
        index: Int
    ) {
        // getOrNull turns an index past the end into null, and that ends the recursion: with two
        // files, indexes 0 and 1 are uploaded and index 2 moves on to the check.
        val file = fileList.getOrNull(index)
        if (file == null) {
            createWithFiles(params, uploaded.map { it.fileName })
            return
        }
        // The next upload starts only inside the success callback, so files go up strictly in
        // order. When the model's what is 2, it is posted and a toast is shown, but no next step
        // is called and creation never starts.
        UploadHelper { result ->
            uploaded.add(result)
            uploadFiles(params, fileList, uploaded, index + 1)
        }.requestUploadSign(file) { model ->
            liveData.value = model
            if (model.what == 2) {
                ToastUtil.showStyledToast("文件上传失败")
            }
        }
    }

    private fun createWithFiles(params: LibParams, fileNames: List<String>) {
        setTask(RensaFenApi.checkFileContent(params.tag, fileNames).execute(
            ApiCallback(BaseModel::class.java) { model ->
                when (model.what) {
                    1 -> {
                        // Creation continues only when the check response exists and reports
                        // success. Otherwise that response is posted, followed by finish, and the
                        // library is not added.
                        val resp = model.getObj() as BaseModel?
                        if (resp != null
                            && resp.success == true
                        ) {
                            startCreate(params, fileNames)
                        } else {
                            liveData.value = CatModel.success(resp)
                            liveData.value = CatModel.finish()
                        }
                    }
                    2 -> {
                        liveData.value = model
                        liveData.value = CatModel.finish()
                    }
                }
            }
        ))
    }

    private fun startCreate(params: LibParams, fileNames: List<String>?) {
        LogUtil.logInfo("CreateLib", "start real create lib .. fileUrl = $fileNames")
        setTask(RensaFenApi.addLib(params, fileNames).execute(
            ApiCallback(BaseModel::class.java, 0, params.id) { model ->
                when (model.what) {
                    2 -> {
                        liveData.value = model
                    }
                    1 -> {
                        liveData.value = model
                    }
                    4 -> {
                        liveData.value = model
                    }
                }
            }
        ))
    }
}
