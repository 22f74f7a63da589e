/*
 * Event payload of a code, text and data, plus a lazily created Bundle.
 */
package app.ui

import android.os.Bundle

class CatMessage(var code: Int, var value: String = "", var data:Any? = null) {

    val bundle: Bundle by lazy { Bundle() }
}
