package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * Carries request-stage CatModel values; unlike EventLiveData it replays the last value to new
 * observers.
 */
class CatLiveData : MutableLiveData<CatModel>() {
    // LibCreator pushes under this name, on the main thread and back to back (success then
    // finish): setValue delivers each, where postValue would keep only the last.
    fun m(value: CatModel) = setValue(value)

}
