/*
 * Fetches the home list through RensaFenApi, skips the request while isLoading is set, and passes
 * the call to setTask.
 */
package app.ui.home

import api.RensaFenApi

import app.ui.CatViewModel

import com.bravedor.catcorpus.model.HomeModel

class HomeViewModel : CatViewModel() {

    fun loadHomeData() {
        if (isLoading) {
            return
        }
        setTask(RensaFenApi.requests.homeList().execute(createCallback(HomeModel::class.java)))
    }
}
