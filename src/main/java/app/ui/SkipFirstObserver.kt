/*
 * Wraps an observer and, when skipFirst is set, swallows exactly one onChanged call before
 * forwarding the rest.
 */
package app.ui

import androidx.lifecycle.Observer

class SkipFirstObserver<T>(private val observer: Observer<in T>, private var skipFirst: Boolean) :
    Observer<T> {
    override fun onChanged(value: T) {
        if (skipFirst) {
            skipFirst = false
            return
        }
        observer.onChanged(value);
    }
}
