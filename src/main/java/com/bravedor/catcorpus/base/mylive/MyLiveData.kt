/*
 * Ties an observer's active state to a LifecycleOwner. It counts as active from STARTED onward,
 * and once the owner reaches DESTROYED it is detached instead.
 */
package com.bravedor.catcorpus.base.mylive

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.livedata.ObserverWrapper

class MyLiveData {

    class LifecycleBoundObserver: ObserverWrapper(), LifecycleEventObserver {

        /**
         * Must be assigned before any lifecycle event arrives; onStateChanged reads it and ignores
         * the source argument.
         */
        lateinit var mOwner: LifecycleOwner

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            var curState: Lifecycle.State? = null
            var newState = mOwner.lifecycle.currentState

            // A destroyed owner detaches the observer and then ends dispatch.
            if(newState === Lifecycle.State.DESTROYED) {
                detachObserver()
                return
            }

            // Repeat until the lifecycle state stops changing during dispatch
            while (curState != newState) {

                // A callback run here can move the lifecycle again, so the state is re-read after
                // each pass and the loop stops only when two reads agree.
                activeStateChanged(isActiveState())

                curState = newState
                newState = mOwner.lifecycle.currentState
            }
        }

        override fun isActiveState(): Boolean {
            // True for STARTED and RESUMED, false for CREATED and INITIALIZED.
            return mOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
    }


}
