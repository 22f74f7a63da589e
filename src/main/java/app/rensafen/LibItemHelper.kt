/*
 * Runs the edit, import, export and delete actions that a fragment's action dialog offers for one
 * term library. Import and export each take two steps. Asking for a permission stores the chosen
 * library in fields. Later, importFilesFrom* or exportPendingFrom* reads those fields, and each
 * returns without acting if its fields are unset. Export names a timestamped file in the export
 * directory and passes it to TermRepository.uploadFile. moveExportFile can then copy a finished
 * file into the public Downloads folder on Android 10 and later.
 */
package app.rensafen

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.login.Router
import app.login.SelectDialog
import app.support.StorageDirs
import app.ui.BaseFragment
import app.util.IoUtils
import app.util.LogUtil
import androidx.core.content.ContextCompat
import app.util.UriPathUtil
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.home.HomeFragment
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.rensafen.detail.LibDetailActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 词库操作辅助类
 */
class LibItemHelper {

    /**
     * Set only by requestReadPermission and read by both import methods. It is never cleared, so a
     * later import reuses the library chosen last.
     */
    private var pendingLib: LibModel.Bean? = null   // 当前的词库
    /**
     * This field, pendingType and pendingModel are set together by requestWritePermission, and
     * both exportPending methods clear them.
     */
    private var pendingTag: String? = null          // 词库的分类
    private var pendingType: String? = null         // 文件类型
    private var pendingModel: LibModel.Bean? = null // 词库


    companion object {

        // 文件选择器接受的 MIME 类型
        fun acceptedMimeTypes(): Array<String> =
            arrayOf("*/*")
    }

    /**
     * Inserts a Downloads row under Download/CatCorpus and streams the file's bytes into it.
     * Returns null if the insert fails, if opening the stream fails, or if the copy throws
     * IOException.
     */
    @Suppress("DEPRECATION")
    private fun saveToDownloads(context: Context, file: File): File? {
        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI

        val values = ContentValues().apply {
            put(MediaStore.Downloads.RELATIVE_PATH, "Download/CatCorpus")
            put(MediaStore.Downloads.DISPLAY_NAME, file.name)
            // An extension that the map doesn't know falls back to the generic binary type.
            put(MediaStore.Downloads.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream")
        }
        val saveUri = context.contentResolver.insert(collection, values) ?: return null

        val outputStream = context.contentResolver.openOutputStream(saveUri) ?: return null
        val inputStream = file.inputStream()
        try {
            inputStream.copyTo(outputStream)
        } catch (e: IOException) {
            // A failed copy (e.g. storage full) is a failed move.
            return null
        } finally {
            // Runs in finally, so both streams are closed on success and on a failed copy alike.
            IoUtils.closeQuietly(inputStream)
            IoUtils.closeQuietly(outputStream)
        }

        // The caller gets the Downloads-relative location as a File, not saveUri.
        return File("${Environment.DIRECTORY_DOWNLOADS}/CatCorpus/${file.name}")
    }

    // 导出时申请权限所用的请求码
    private fun exportRequestCode(fragment: BaseFragment<*>, tag: String): Int =
        when {
            // Home gives 12, and LibFragment gives 14 for tm and 16 for tb. Any other case gives
            // 0. Each export code is the matching import code plus one.
            fragment is HomeFragment -> 12
            fragment is LibFragment && tag == "tm" -> 14
            fragment is LibFragment && tag == "tb" -> 16
            else -> 0
        }

    // 上传文件时申请权限所用的请求码
    private fun importRequestCode(fragment: BaseFragment<*>, tag: String): Int =
        when {
            fragment is HomeFragment -> 11
            fragment is LibFragment && tag == "tm" -> 13
            fragment is LibFragment && tag == "tb" -> 15
            else -> 0
        }

    /**
     * The name is the library name plus the time in whole seconds. For example, "Law" with type
     * "tmx" at 5000123 ms gives "Law_5000.tmx".
     */
    private fun buildExportFile(context: Context, type: String, libName: String): File =
        File(StorageDirs.getExportDir(context), "${libName}_${System.currentTimeMillis() / 1000}.$type")

    /**
     * Below Android 10, next runs at once on the caller's thread with the original file. Otherwise
     * the copy runs on the IO dispatcher, and next later runs on Main with the copy, or with the
     * original if the copy failed.
     */
    fun moveExportFile(context: Context, file: File, next: (File) -> Unit) {
        // Android 10+ 上将导出文件拷贝到公共下载目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.logInfo("LibFragment", "move export file. path = ${file.canonicalPath}")
            CoroutineScope(Dispatchers.Default).launch {
                val newFile = withContext(Dispatchers.IO) {
                    val newFile = saveToDownloads(context, file)
                    if (newFile != null) {
                        LogUtil.logInfo("LibFragment", "move to Download success.")
                        // The temporary file is deleted only after a successful copy, so a failed
                        // copy leaves the original for next.
                        val result = file.delete()
                        LogUtil.logInfo("LibFragment", "delete temp file.. result = $result")
                    } else LogUtil.logInfo("LibFragment", "move to Download failed.")

                    return@withContext newFile
                }
                withContext(Dispatchers.Main) {
                    next.invoke(newFile ?: file)
                }
            }
        } else next.invoke(file)
    }

    /**
     * The pending state is stored whatever the activity type, but only LibDetailActivity and
     * MainActivity actually request the permission.
     */
    fun requestWritePermission(activity: Activity, tag: String, type: String, model: LibModel.Bean, requestCode: Int) {
        pendingTag = tag
        pendingType = type
        pendingModel = model

        if (activity is LibDetailActivity) {
            activity.requestPermission(requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else if (activity is MainActivity) {
            activity.requestPermissionThen(
                requestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }

    /**
     * All three pending fields must be set. They are cleared after the upload is started, so a
     * repeated permission result does not export twice.
     */
    fun exportPendingFromActivity(activity: BaseActivity<*>) {
        val tag = pendingTag ?: return
        val model = pendingModel ?: return
        val type = pendingType ?: return

        val repository = activity.getViewModel(TermRepository::class.java)
        repository.uploadFile(tag, model.id, type, buildExportFile(activity, type, model.name))

        pendingTag = null
        pendingType = null
        pendingModel = null
    }

    /**
     * Same as the activity version, but the context comes from requireContext, which throws if the
     * fragment is detached.
     */
    fun exportPendingFromFragment(fragment: BaseFragment<*>) {
        val tag = pendingTag ?: return
        val model = pendingModel ?: return
        val type = pendingType ?: return

        val repository = fragment.getViewModel(TermRepository::class.java)
        repository.uploadFile(tag, model.id, type, buildExportFile(fragment.requireContext(), type, model.name))
        pendingTag = null
        pendingType = null
        pendingModel = null
    }

    /**
     * Uris that don't resolve to a path are skipped. Nothing happens if no path resolves or if no
     * library is pending. Otherwise LibParams is built from pendingLib's fields.
     */
    fun importFilesFromFragment(fragment: Fragment, tag: String, result: List<Uri>) {
        val files = ArrayList<File>(result.size)
        result.forEach { uri ->
            val path = UriPathUtil.getPathFromUri(fragment.requireContext(), uri) ?: return@forEach
            files.add(File(path))
        }   // 选择后得到的文件路径

        if (files.isEmpty()) return

        val lib = pendingLib ?: return

        val params = LibParams(
            tag, lib.id, lib.name, lib.sourceLang, lib.targetLang, lib.langDesc,
            lib.domainCode, lib.domainName, true
        )
        // LibCreator is scoped to the fragment here, while importFilesFromActivity scopes it to
        // the activity.
        ViewModelProvider(fragment).get(LibCreator::class.java).createLib(files, params)
    }

    fun importFilesFromActivity(activity: FragmentActivity, tag: String, result: List<Uri>) {
        val files = ArrayList<File>(result.size)
        result.forEach { uri ->
            val path = UriPathUtil.getPathFromUri(activity, uri) ?: return@forEach
            files.add(File(path))
        }   // 选择后得到的文件路径

        if (files.isEmpty()) return

        val lib = pendingLib ?: return

        val params = LibParams(
            tag, lib.id, lib.name, lib.sourceLang, lib.targetLang, lib.langDesc,
            lib.domainCode, lib.domainName, true
        )
        ViewModelProvider(activity).get(LibCreator::class.java).createLib(files, params)
    }

    /**
     * Stores the library that the files picked next will be imported into.
     */
    fun requestReadPermission(activity: Activity, bean: LibModel.Bean, requestCode: Int) {
        pendingLib = bean

        if (activity is LibDetailActivity) {
            activity.requestPermission(requestCode, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else if (activity is MainActivity) {
            activity.requestPermissionThen(requestCode, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * A single-option dialog. Picking its only entry submits the library id to TermRepository.
     */
    private fun confirmDelete(fragment: BaseFragment<*>, tag: String, bean: LibModel.Bean) {
        SelectDialog(fragment.requireActivity())
            .setTitle("删除后可在回收站查看")
            .setData(listOf("删除"))
            .setSelection(0, ContextCompat.getColor(fragment.requireActivity(), R.color.expand_red))
            .setListener {
                LogUtil.logInfo("LibFragment", "start delete lib ... name = ${bean.name}")
                val repository = fragment.getViewModel(TermRepository::class.java)
                repository.submitId(tag, bean.id)
            }
            .show()
    }

    private fun chooseExportFormat(fragment: BaseFragment<*>, tag: String, bean: LibModel.Bean) {
        // Any tag other than tm or tb returns without showing a dialog.
        val types = when (tag) {
            "tm" -> listOf("tmx", "txt", "xlsx")
            "tb" -> listOf("tbx", "txt", "xlsx")
            else -> return
        }
        SelectDialog(fragment.requireActivity())
            .setTitle("选择导出格式")
            .setData(types)
            .setListener { index ->
                val type = types[index]
                LogUtil.logInfo("LibFragment", "start export lib ... name = ${bean.name}")

                // The export request code depends on the fragment type and tag.
                val requestCode = exportRequestCode(fragment, tag)
                requestWritePermission(fragment.requireActivity(), tag, type, bean, requestCode)
            }
            .show()
    }

    /**
     * A null bean is ignored. Otherwise the library is handed to Router.startCreateLib.
     */
    private fun exportLibrary(context: Context, tag: String, bean: LibModel.Bean?) {
        if (bean == null) return
        Router.startCreateLib(context, tag, bean)
    }

    /**
     * Each listener index matches the position in actions. Index 3, delete, is shown in red.
     */
    fun showLibActions(fragment: BaseFragment<*>, tag: String, bean: LibModel.Bean) {
        val actions = listOf("编辑", "上传文件", "导出", "删除")
        SelectDialog(fragment.requireActivity())
            .setData(actions)
            .setSelection(3, ContextCompat.getColor(fragment.requireActivity(), R.color.expand_red))
            .setListener { index ->
                when (index) {
                    0 -> exportLibrary(fragment.requireActivity(), tag, bean)
                    1 -> requestReadPermission(fragment.requireActivity(), bean, importRequestCode(fragment, tag))
                    2 -> chooseExportFormat(fragment, tag, bean)
                    3 -> confirmDelete(fragment, tag, bean)
                }
            }
            .show()
    }
}
