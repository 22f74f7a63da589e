/*
 * Uploads a file in two HTTP requests. The first posts a fixed platformType to getUploadSign, and
 * the second posts a multipart form to the host from the sign result. The form carries the sign
 * fields and the file. The nested callbacks keep the observer, this helper and (for the first
 * step) the file, so each response can start the next step. The observer gets start when the sign
 * request begins and progress during the real upload. Any failure sends it error and then finish,
 * while a successful upload hands its result to the constructor callback instead.
 */
package app.login

import androidx.lifecycle.Observer
import app.http.Https
import app.http.JsonBuilder
import app.http.TypedCallback
import app.ui.CatModel
import app.ui.Progress
import app.ui.getFileExtension
import app.util.LogUtil
import com.bravedor.catcorpus.model.UploadResultModel
import com.bravedor.catcorpus.model.UploadSignModel
import java.io.File

class UploadHelper(private val callback: (UploadResultModel.Result) -> Unit) {

    fun requestUploadSign(file: File, observer: Observer<CatModel>) {
        LogUtil.logger.postLog(
            TAG,
            "start request upload sign.. "
        )

        // The JSON body is a single field, platformType, always set to 0 here.
        val param = JsonBuilder.init {
            put(
                "platformType",
                0
            )
        }
        Https.post {
            url = "/app-api/common/getUploadSign"

            stringBody {
                content = param.toString()
            }

        }.execute(
            UploadSignCallback(
                observer,
                this,
                file,
                UploadSignModel::class.java
            )
        )
    }

    /**
     * Only a non-null, successful model with a non-null result moves on to the real upload. Any
     * other case, including a null model, ends the flow through emitError.
     */
    private fun handleSignModel(
        file: File,
        model: UploadSignModel?,
        observer: Observer<CatModel>
    ) {
        if (model != null && model.success && model.result != null) {
            startRealUpload(file, model.result!!, observer)
            return
        }

        LogUtil.logger.postLog(
            TAG,
            "request upload sign not success.. ${model?.errorDesc} "
        )
        // When the model is null, errorDesc is null too, so the exception carries a null message.
        emitError(IllegalStateException(model?.errorDesc), observer)
    }

    private fun startRealUpload(
        file: File,
        result: UploadSignModel.Result,
        observer: Observer<CatModel>
    ) {
        LogUtil.logger.postLog(
            TAG,
            "start real upload.. "
        )

        // The suffix is appended straight to keyPrefix with no separator, so any dot between them
        // must come from one of the two values.
        val suffix = file.getFileExtension()

        Https.post {
            // The base URL is emptied so the target address comes from result.host returned by the
            // sign request.
            baseUrl = ""
            url = result.host
            formBody {
                putField("sign", result.sign)
                putField("key", result.keyPrefix + suffix)
                putField("ts", result.ts)
                putField("token", result.token)
                add("file", file)
            }
        }.execute(
            RealUploadCallback(
                observer,
                this,
                UploadResultModel::class.java
            )
        )
    }

    private fun handleUploadModel(
        model: UploadResultModel?,
        observer: Observer<CatModel>
    ) {
        // This uses the same success test as the sign step, and only here does the constructor
        // callback run.
        if (model != null && model.success && model.result != null) {
            LogUtil.logger.postLog(
                TAG,
                "real upload.. success. ${model.result?.fileName}"
            )
            callback(model.result!!)
            return
        }
        LogUtil.logger.postLog(
            TAG,
            "real upload not success.. ${model?.errorDesc} "
        )
        emitError(IllegalStateException(model?.errorDesc), observer)
    }

    /**
     * Every failure path in the file ends here. Error is emitted before finish, so observers see
     * the cause before the terminal event.
     */
    private fun emitError(ex: Exception, observer: Observer<CatModel>) {
        observer.onChanged(CatModel.error(ex))
        observer.onChanged(CatModel.finish())
    }

    /**
     * This callback does not override onStart, so start reaches the observer only once, from the
     * sign request. Upload progress is wrapped with its timestamp into a progress model.
     */
    private class RealUploadCallback(
        private val observer: Observer<CatModel>,
        private val helper: UploadHelper,
        clazz: Class<UploadResultModel>
    ) : TypedCallback<UploadResultModel>(clazz) {
        override fun onProgress(
            progress: Float,
            timestamp: Long
        ) {
            observer.onChanged(
                CatModel.progress(
                    Progress(
                        progress,
                        timestamp
                    )
                )
            )
        }

        override fun onError(ex: Exception) {
            LogUtil.logger.logError(
                TAG,
                "real upload failed.. ",
                ex
            )
            helper.emitError(ex, observer)
        }

        override fun onSuccess(
            model: UploadResultModel?
        ) {
            helper.handleUploadModel(model, observer)
        }
    }

    /**
     * This callback holds the file so that a successful sign response can start the real upload
     * without the helper keeping per-request state.
     */
    private class UploadSignCallback(
        private val observer: Observer<CatModel>,
        private val helper: UploadHelper,
        private val file: File,
        clazz: Class<UploadSignModel>
    ) : TypedCallback<UploadSignModel>(clazz) {
        override fun onStart() {
            observer.onChanged(CatModel.start())
        }

        override fun onError(ex: Exception) {
            LogUtil.logger.logError(TAG, "request upload sign failed ", ex)
            helper.emitError(ex, observer)
        }

        override fun onSuccess(
            model: UploadSignModel?
        ) {
            helper.handleSignModel(
                file,
                model,
                observer
            )
        }
    }

    companion object {

        private const val TAG = "UploadHelper"
    }
}
