/*
 * Holds one file part: a form field name, the file name to send, and the file itself.
 */
package app.http

import java.io.File

class FileEntry(
        val name: String,
        val fileName: String,
        val file: File)
