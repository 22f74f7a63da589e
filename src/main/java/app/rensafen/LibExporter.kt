package app.rensafen

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.model.LibModel
import java.io.File

/**
 * LibDetailActivity's import/export helper is LibItemHelper, under these names.
 */
typealias LibExporter = LibItemHelper

fun LibItemHelper.Companion.storagePermissions() = acceptedMimeTypes()

fun LibItemHelper.exportFile(context: Context, file: File, next: (File) -> Unit) =
    moveExportFile(context, file, next)

fun LibItemHelper.importSentences(activity: FragmentActivity, tag: String, uris: List<Uri>) =
    importFilesFromActivity(activity, tag, uris)

fun LibItemHelper.exportAllSentences(activity: BaseActivity<*>) = exportPendingFromActivity(activity)

fun LibItemHelper.exportWithFormat(activity: Activity, tag: String, type: String, model: LibModel.Bean, code: Int) =
    requestWritePermission(activity, tag, type, model, code)
