/*
 * Collects string form fields and file entries for a request; putting an existing key replaces its
 * value and null becomes an empty string, while files accumulate in order.
 */
package app.http

import java.io.File

class FileRegistry {

    internal val fields = HashMap<String, String>()

    internal val files: MutableList<FileEntry> = ArrayList()

    fun add(name: String, file: File) {
        addEntry(name, file.name, file)
    }

    fun addEntry(name: String, fileName: String, file: File) {
        files += FileEntry(name, fileName, file)
    }

    fun putField(key: String, value: Any?) {
        fields.put(key, value?.toString() ?: "")
    }
}
