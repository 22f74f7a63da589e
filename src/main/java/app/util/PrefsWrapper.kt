/*
 * Wraps one private SharedPreferences file for Boolean, Int and String values. open chooses the
 * file name, "config" by default, and uses the application context when none is given.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.bravedor.catcorpus.CatApp

/**
 * 目前支持的key-value类型：String,Int,Boolean
 */
class PrefsWrapper private constructor(context: Context, name: String) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        return prefs.getBoolean(key, defaultVal)
    }

    fun getInt(key: String, defaultVal: Int): Int {
        return prefs.getInt(key, defaultVal)
    }

    fun getString(key: String, defaultVal: String? = null): String? {
        return prefs.getString(key, defaultVal)
    }

    fun putBoolean(key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get sees the new value immediately.
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        fun open(name: String = "config", context: Context? = null): PrefsWrapper {
            return PrefsWrapper(context ?: CatApp.appContext, name)
        }
    }
}
