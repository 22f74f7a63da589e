/*
 * LiveData for CatMessage events that keeps old events from replaying to late observers. Once
 * postValue has run, pending stays true, so each observer registered afterwards is wrapped to skip
 * its first, sticky callback.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class EventLiveData : MutableLiveData<CatMessage>() {

    private var pending = false

    //已发送过值时，新注册的观察者跳过第一次（粘性）回调
    override fun observe(owner: LifecycleOwner, observer: Observer<in CatMessage>) {
        // pending is read at registration; an observer added before any post gets every value.
        super.observe(owner, SkipFirstObserver(observer, pending))
    }

    override fun observeForever(observer: Observer<in CatMessage>) {
        super.observeForever(SkipFirstObserver(observer, pending))
    }

    fun postEvent(code: Int, value: String = "", data: Any?=null) {
        postValue(CatMessage(code, value, data))
    }

    fun setValueDirect(value: CatMessage) {
        // Calls setValue rather than postValue, so pending is left unchanged.
        super.setValue(value)
    }

    fun postMessage(value: String, data: Any?=null) {
        postValue(CatMessage(0, value, data))
    }

    override fun postValue(value: CatMessage) {
        super.postValue(value)
        pending = true
    }

    fun postNotify(value: String, data: Any?=null) {
        postValue(CatMessage(0, value, data))
    }
}
