package app.ui

import java.util.concurrent.ConcurrentHashMap

object LiveDataBus {
    private val buses = ConcurrentHashMap<String, EventLiveData>()
    /**
     * Keys must carry the bus_ prefix, otherwise IllegalArgumentException.
     */
    private fun checkKey(key: String) {
        if (!key.startsWith("bus_")) {
            throw IllegalArgumentException("LiveDataBus key must start with bus_")
        }
    }

    fun getBus(key: String): EventLiveData {
        checkKey(key)
        // getOrPut keeps the first bus put for a key, so racing callers all get the same bus.
        return buses.getOrPut(key) { EventLiveData() }
    }
}
