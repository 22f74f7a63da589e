/*
 * Requests the language list and registers the call as this view model's task.
 */
package app.support

import api.CommonApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.LangModel

class LanguageViewModel : CatViewModel() {
    fun loadLanguage(lang: String = "") {
        // An empty lang uses callback code 0; any other value uses code 1 and passes lang along.
        val callback = if (lang.isEmpty()) {
            createCallback(LangModel::class.java, 0)
        } else {
            createCallback(LangModel::class.java, 1, lang)
        }
        setTask(
            CommonApi.languageList(lang).execute(callback)
        )
    }
}
