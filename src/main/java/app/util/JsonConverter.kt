/*
 * Wraps one shared Gson that writes null fields; fromJson returns null instead of throwing when
 * parsing fails.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class JsonConverter {
    companion object{
        private val gson = GsonBuilder().serializeNulls().create()

        fun getGson():Gson{
            return gson
        }

        fun <T> fromJson(json:String?,cls: Class<T>) = runCatching {
            getGson().fromJson(json,cls)
        }.getOrNull()
        fun toJson(obj: Any): String = getGson().toJson(obj)
    }
}
