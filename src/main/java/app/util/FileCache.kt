/*
 * Stores strings as files in the app cache directory, one file per key, named by the key's MD5
 * hash. write replaces a file's content, or deletes the file for a null or empty value. read
 * returns the whole content, or null when there is no file. I/O errors are logged and swallowed,
 * so read then returns whatever text it read before the failure.
 */
package app.util

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter

/**
 * 数据文件缓存
 */
class FileCache(val context: Context) {

    fun read(key: String): String? {
        val file: File = getFile(key)
        if (!file.exists()){
            return null
        }
        val result = StringBuilder()
        var br: BufferedReader? = null
        try {
            // FileReader and FileWriter both use the platform default charset, so read decodes
            // what write encoded.
            br = BufferedReader(FileReader(file))
            val buffer = CharArray(1024)
            var count = 0
            // Read as written, line breaks included.
            while ((br.read(buffer).also { count = it }) != -1) {
                result.append(buffer, 0, count)
            }
        } catch (e: Exception) {
            LogUtil.logger.logError(e)
        } finally {
            br?.let { IoUtils.closeQuietly(it) }
        }
        return result.toString()
    }

    // Cache file named by the key's MD5 under cacheDir/aCache
    fun getFile(key: String): File {
        val path = context.cacheDir.absolutePath + File.separator + "aCache"
        // Creates the directory as a side effect.
        val file = File(path, HashUtil.md5(key))
        val parent = file.parentFile
        if (parent!=null && !parent.exists()) {
            parent.mkdirs()
        }
        return file
    }

    fun write(key: String, value: String?) {
        val file: File = getFile(key)
        // Null and empty values are stored as no file, so a later read returns null for them, not
        // an empty string.
        if (value == null || value.isEmpty()) {
            if (file.exists()) {
                file.delete()
            }
            return
        }
        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(FileWriter(file), 2 * 1024)
            bw.write(value)
            bw.flush()
        } catch (e: Exception) {
            LogUtil.logger.logError(e)
        } finally {
            bw?.let { IoUtils.closeQuietly(it) }
        }
    }
}
