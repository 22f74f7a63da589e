/*
 * ViewModel base that turns HTTP callback events into LiveData updates. createCallback builds an
 * ApiCallback whose listener routes each CatModel by kind to an overridable handler. Each default
 * handler posts the model to liveData, and isLoading is true between start and finish. onCleared
 * cancels any stored task.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.http.Https

open class CatViewModel : ViewModel() {

    var isLoading = false
    var task: Https? = null
    val liveData = CatLiveData()

    // The call form other callers use for task.
    @JvmName("putTask") fun setTask(task: Https?) { this.task = task }
    protected open fun <T> createCallback(
        clazz: Class<T>,
        what: Int = 0,
        arg: Any?=null
    ): ApiCallback<T> {
        return ApiCallback(clazz,what,arg) {
            // Kinds with no branch are ignored.
            when (it.what) {
                0 -> handleStart(it)
                1 -> handleSuccess(it)
                2 -> handleError(it)
                3 -> handleProgress(it)
                4 -> handleFinish(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        //如果页面销毁的时候取消http请求
        task?.cancel()
        task = null

    }

    protected open fun handleFinish(catModel: CatModel) {
        // postValue delivers on the main thread, so these handlers may run on any thread.
        liveData.postValue(catModel)
        // isLoading clears only on finish, after the model is posted; an error alone leaves it
        // true until finish arrives.
        isLoading = false
    }

    protected open fun handleError(catModel: CatModel) {
        liveData.postValue(catModel)
    }

    protected open fun handleStart(catModel: CatModel) {
        isLoading = true
        liveData.postValue(catModel)
    }

    protected open fun handleProgress(catModel: CatModel) {
        liveData.postValue(catModel)
    }

    protected open fun handleSuccess(catModel: CatModel) {
        liveData.postValue(catModel)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<in CatModel>){
        liveData.observe(owner,observer)
    }
}
