package t

import android.content.Context
import androidx.core.content.ContextCompat

// ContextCompat under the names LibDetailActivity uses.
object a_2 {
    fun a(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)
    fun b(context: Context, id: Int) = ContextCompat.getColor(context, id)
}
