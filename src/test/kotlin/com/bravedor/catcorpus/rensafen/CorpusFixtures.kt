package com.bravedor.catcorpus.rensafen

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.JsonConverter
import com.bravedor.catcorpus.Backend
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.model.UserModel
import org.json.JSONObject
import org.robolectric.Robolectric

/** A library of [user] made on the stand-in, holding these sentence pairs, as the library list gives it. */
fun newLib(user: UserModel.Bean, name: String, pairs: List<Pair<String, String>> = emptyList(),
           target: String = "en-US"): LibModel.Bean {
    // No id comes back. The library is found by name in the newest-first list, so a repeated name
    // picks the newest one.
    Backend.post("/app-api/memory/addTransMemoryLibApp", mapOf("name" to name, "sourceLang" to "zh-CN",
        "targetLang" to target, "langDesc" to "中文>" + (if (target == "en-US") "英语" else target), "domainCode" to "it", "domainName" to "信息技术",
        "sentFileUrlList" to emptyList<String>(), "userId" to user.id), user.token)
    val id = libs(user).first { it.name == name }.id
    pairs.forEach {
        // Pairs are added one request each, in list order.
        Backend.post("/app-api/memorySent/add", mapOf("id" to id, "sourceSent" to it.first, "targetSent" to it.second), user.token)
    }
    // Read again so the bean reflects the pairs just added.
    return libs(user).first { it.id == id }
}

/** The user's memory libraries, newest first, as the corpus tab lists them. */
fun libs(user: UserModel.Bean): List<LibModel.Bean> = JsonConverter.fromJson(Backend.post("/app-api/memory/queryPageApp",
    mapOf("filter" to mapOf("userId" to user.id), "page" to 1, "rows" to 50, "sort" to mapOf("create_time" to "desc")),
    user.token).toString(), LibModel::class.java)!!.list.orEmpty()

/** Sentence pairs of a memory library, in order. */
fun sentences(user: UserModel.Bean, libId: Int): List<JSONObject> {
    // Only the first 100 pairs are returned.
    val list = Backend.post("/app-api/memorySent/queryPage", mapOf("filter" to mapOf("trans_lib_id" to libId),
        "page" to 1, "rows" to 100), user.token).getJSONArray("list")
    return (0 until list.length()).map { list.getJSONObject(it) }
}

/** Names of the user's memory libraries in the recycle bin. */
fun recycled(user: UserModel.Bean): List<String> {
    // A reply with no list reads as an empty bin.
    val list = Backend.post("/app-api/user/appRecycleBin", mapOf("type" to 1, "page" to 1, "rows" to 50), user.token)
        .optJSONArray("list") ?: return emptyList()
    return (0 until list.length()).map { list.getJSONObject(it).getString("name") }
}

/** The intent a screen starts through Router, taken from a plain launching activity. */
fun routed(start: (Activity) -> Unit): Intent {
    // A plain Activity launches it, so whatever Router starts is caught as nextStartedActivity, or
    // null if nothing is started.
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(from)
    return org.robolectric.Shadows.shadowOf(from).nextStartedActivity
}

fun <A : Activity> launch(clazz: Class<A>, intent: Intent): A = Robolectric.buildActivity(clazz, intent).setup().get()

/** The row at [index], laid out so it can be clicked. */
fun RecyclerView.row(index: Int): View {
    // Same layout as in the account tests. Without it the view holder is null and !! throws.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(index)!!.itemView
}
