/*
 * Turns a content or file Uri into a usable local path or a file name. Below Android 10,
 * getPathFromUri maps storage, download and media documents to real paths, looking up the _data
 * column through getDataColumn. From Android 10 on, it copies the content into the external cache
 * with copyFileToCache and returns the copy's path. The authority checks decide which branch a
 * document Uri takes. getDisplayPath gives a name from the provider's display name or the file
 * Uri, or builds one from the current time and the MIME type.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class UriPathUtil {

    companion object {

        /**
         * 将拍照结果的绝对路径的uri转为正常绝对路径
         */
        fun getPathFromUri(context: Context, imageUri: Uri): String? {
            // Below API 29 only, a document Uri is dispatched by its provider authority. One
            // matching none of them, or a non-primary volume, falls through to the scheme checks.
            if (Build.VERSION.SDK_INT < 29)
                if (DocumentsContract.isDocumentUri(context, imageUri)) // ExternalStorageProvider
                    if (isExternalStorageDocument(imageUri)) {
                        val docId = DocumentsContract.getDocumentId(imageUri)
                        val split = docId.split(":".toRegex()).toTypedArray()
                        val type = split[0]
                        // This is for checking Main Memory
                        if (type.equals("primary", ignoreCase = true)) {
                            // A document id such as primary:DCIM/a.jpg becomes the external
                            // storage root followed by /DCIM/a.jpg.
                            return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        }
                    } else if (isDownloadsDocument(imageUri)) {
                        // Get uri related with a downloaded file.
                        val docId = DocumentsContract.getDocumentId(imageUri)
                        // Concatenate the above down with content://downloads/public_downloads URI, which is related with download files.
                        // An id that is not a number falls through to the scheme checks below.
                        docId.toLongOrNull()?.let {
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                it
                            )
                            // Query media database use above uri.
                            return getDataColumn(context, contentUri, null, null)
                        }
                    } else if (isMediaDocument(imageUri)) {
                        // Get uri related with document id.
                        val docId = DocumentsContract.getDocumentId(imageUri)
                        // Split doc id with ":", below split type is image, video or audio.
                        val split = docId.split(":".toRegex()).toTypedArray()
                        val type = split[0]
                        var mediaUri: Uri? = null
                        // Select related uri directly.
                        when (type) {
                            "image" -> mediaUri =
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> mediaUri =
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> mediaUri =
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        // For an id such as image:42, this queries the Images table for the row
                        // whose _id is 42.
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(
                            split[1]
                        )

                        return getDataColumn(context, mediaUri, selection, selectionArgs)
                    }
            // From API 29 every Uri takes this path whatever its scheme, and the result is an
            // empty string rather than null when nothing could be read.
            if (Build.VERSION.SDK_INT >= 29) {
                // Android 10 及以上：把文件复制到外部缓存目录，返回副本的路径
                return copyFileToCache(context, imageUri)
            }
            // Below API 29, for non-document Uris, a Google Photos content Uri yields its last
            // path segment, other content Uris are looked up in _data, and a file Uri returns its
            // path.
            if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                // Return the remote address
                return if (isGooglePhotosUri(imageUri)) imageUri.lastPathSegment else getDataColumn(
                    context,
                    imageUri,
                    null,
                    null
                )
            } else if ("file".equals(imageUri.scheme, ignoreCase = true)) return imageUri.path
            return null
        }

        /**
         * @param context       The context.
         * @param imageUri      The Uri to query.
         * @param selection     The optional MediaStore column name.
         * @param selectionArgs The optional MediaStore column values.
         */
        private fun getDataColumn(
            context: Context, imageUri: Uri?,
            selection: String?, selectionArgs: Array<String>?
        ): String? {
            // Returns the _data value of the first row, or null when the query gives no cursor or
            // no rows; the finally block closes the cursor on every exit.
            var cursor: Cursor? = null
            val columnName = "_data"
            val projection = arrayOf(columnName)
            try {
                cursor = context.contentResolver.query(imageUri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
                    // no _data column.
                    val columnIndex = cursor.getColumnIndexOrThrow(columnName)
                    return cursor.getString(columnIndex)
                }
            } finally {
                cursor?.close()
            }
            return null
        }

        /**
         * @param uri The Uri to check.
         */
        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         */
        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         */
        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         */
        private fun isGooglePhotosUri(uri: Uri): Boolean {
            return "com.google.android.apps.photos.content" == uri.authority
        }

        /**
         * 获取文件名
         */
        fun getDisplayPath(uri: Uri, context: Context): String {
            when {
                // The scheme is compared exactly here, so only the lowercase forms content and
                // file match these two branches.
                uri.scheme.equals("content") -> {          // content://
                    var result: String? = null
                    val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null, null)
                    if (cursor != null) {
                        // An empty cursor or a missing DISPLAY_NAME column leaves result null.
                        if (cursor.moveToFirst()) {
                            val displayNameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (displayNameColumnIndex >= 0) result = cursor.getString(displayNameColumnIndex)
                        }
                        cursor.close()
                    }
                    //如果没拿到文件名，用当前时间和mimeType对应的扩展名生成
                    if (result == null) {
                        // The fallback name is the current time in milliseconds plus the extension
                        // for the provider's MIME type, such as <millis>.jpg for image/jpeg.
                        result = System.currentTimeMillis()
                            .toString() + "." + MimeTypeMap.getSingleton()
                            .getExtensionFromMimeType(context.contentResolver.getType(uri))
                    }
                    return result
                }
                uri.scheme.equals("file") -> {                                    // file://
                    val file = uri.toFile()
                    return file.name
                }
                else -> return System.currentTimeMillis()
                    .toString() + "." + MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.contentResolver.getType(uri))
            }
        }

        /**
         * A file Uri returns its own path with no copy. A content Uri is copied into the external
         * cache and the copy's path is returned. Any other case gives an empty string.
         */
        private fun copyFileToCache(context: Context, uri: Uri): String {
            var fileCopy: File? = null
            when {
                ContentResolver.SCHEME_FILE == uri.scheme -> {
                    val originalFilePath = uri.path ?: return ""
                    fileCopy = File(originalFilePath)
                }
                ContentResolver.SCHEME_CONTENT == uri.scheme -> {
                    val contentResolver = context.contentResolver
                    val originalCursor =
                        contentResolver.query(uri, null, null, null, null)!!
                    try {
                        if (originalCursor.moveToFirst()) {
                            // Only the last component of the display name is kept, so a name such
                            // as a/b.jpg lands directly in the cache folder as b.jpg.
                            val displayName =
                                originalCursor.getString(originalCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                                    ?.let { File(it).name }
                            val inputStream = contentResolver.openInputStream(uri)
                            // The copy is named with a number from 1000 to 2000 followed by the
                            // display name. Math.random() lies in [0,1), so (r + 1) * 1000 lies in
                            // [1000,2000); for r = 0.2345 rounding gives 1235, and the file is
                            // 1235photo.jpg. fileCopy is set as the target is created, so its path
                            // is returned once the copy ends.
                            val fos = FileOutputStream(File(context.externalCacheDir!!.absolutePath, Math.round((Math.random() + 1) * 1000).toString() + displayName).apply { fileCopy = this })
                            try {
                                // FileUtils.copy needs API 29, and this method is reached only
                                // from the API 29 branch of getPathFromUri.
                                FileUtils.copy(inputStream!!, fos)
                            } finally {
                                try {
                                    fos.close()
                                    inputStream?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // A failed copy clears fileCopy, so the caller gets an empty string
                        // instead of the path of an incomplete file.
                        fileCopy = null
                        e.printStackTrace()
                    } finally {
                        originalCursor.close()
                    }
                }
            }
            return fileCopy?.absolutePath ?: ""
        }
    }

}
