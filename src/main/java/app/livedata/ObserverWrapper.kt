package app.livedata

/**
 * The part of an observer that follows whether its owner is active.
 */
abstract class ObserverWrapper {
    var active = false

    abstract fun isActiveState(): Boolean

    open fun detachObserver() {
    }

    fun activeStateChanged(newActive: Boolean) {
        // Only records the flag; nothing is dispatched from here.
        active = newActive
    }
}
