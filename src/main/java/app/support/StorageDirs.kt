/*
 * Returns, creating if needed, the directories for exported files and for logs, with internal
 * storage as the fallback.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File

class StorageDirs {
    companion object {
        fun getExportDir(context: Context): File {
            // Android 10 and later export to the external cache, or to the internal cache if that
            // is absent; older versions use shared Download/CatCorpus only with write permission,
            // else the app-specific export folder.
            val dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val base = context.externalCacheDir ?: context.cacheDir
                File(base, "export")
            } else if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                File(Environment.getExternalStorageDirectory(), "Download/CatCorpus")
            } else {
                context.getExternalFilesDir("export") ?: File(context.filesDir, "export")
            }
            if (!dir.exists() || !dir.isDirectory) dir.mkdirs()
            return dir
        }

        fun getLoggerDir(context: Context): File {
            // getExternalFilesDir returns null when external storage is unavailable.
            val dir = context.getExternalFilesDir("zkfy_logger") ?: File(context.filesDir, "zkfy_logger")
            if (!dir.exists() || !dir.isDirectory) dir.mkdirs()
            return dir
        }
    }
}
