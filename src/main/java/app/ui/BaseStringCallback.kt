/*
 * Base for String callbacks; parse ignores its input and returns null.
 */
package app.ui

import app.http.Callback

abstract class BaseStringCallback : Callback<String> {
    override fun parse(result: String?): String? {
        return null
    }

}
