/*
 * Fetches the scope list and registers the request as this view model's task.
 */
package app.support

import api.CommonApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.ScopeModel

class ScopeViewModel : CatViewModel() {
    fun loadScopes() {
        setTask(
            CommonApi.scopeList().execute(createCallback(ScopeModel::class.java))
        )
    }
}
