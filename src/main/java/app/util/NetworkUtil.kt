package app.util

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtil {
    companion object {
        /**
         * True when the active network is connected.
         */
        @Suppress("DEPRECATION")
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.isConnected == true
        }
    }
}
