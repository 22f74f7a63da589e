/*
 * Hands out one shared SimpleDateFormat per pattern from an LRU cache of 15, building it with the
 * default locale on first request.
 */
package app.util

import android.util.LruCache
import java.text.SimpleDateFormat
import java.util.Locale

class DateFormatHelper {
    companion object{
        private val cache = LruCache<String,SimpleDateFormat>(15)
        fun getCache():LruCache<String,SimpleDateFormat>{
            return cache
        }
        fun getDateFormat(pattern:String):SimpleDateFormat{
            return getCache().get(pattern)?: SimpleDateFormat(pattern, Locale.getDefault()).also { getCache().put(pattern,it) }
        }
    }
}
