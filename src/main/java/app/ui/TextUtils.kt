/*
 * Small helpers for file extensions and for trimming blank or control characters.
 */
package app.ui

import android.widget.EditText
import java.io.File

fun File.getFileExtension(): String {
    return path.lastIndexOf('.').let {
        // The dot is kept, so b.txt gives .txt; a path with no dot gives an empty string.
        if (it >= 0) path.substring(it) else ""
    }
}

fun String.trimSpaces(): String {

    var startIndex = 0
    var endIndex = this.length - 1
    var startFound = false
    while (startIndex <= endIndex) {
        val index = if (!startFound) startIndex else endIndex
        // Any char up to U+0020 counts as blank, so "  ab\n" becomes "ab". An empty or all-blank
        // string yields an empty string.
        val match = this[index] <= ' '
        if (!startFound) {
            if (!match) startFound = true else startIndex += 1
        } else {
            if (!match) break else endIndex -= 1
        }
    }
    return this.subSequence(startIndex, endIndex + 1).toString()
}

public fun EditText.trimText(): String {
    return text.toString().trimSpaces()
}
