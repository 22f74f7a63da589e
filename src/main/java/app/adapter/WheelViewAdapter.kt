package app.adapter

/**
 * Items of a WheelView. An implementation gives either getItemsCount or size.
 */
interface WheelViewAdapter<T> {
    fun getItemsCount(): Int = size

    val size: Int get() = getItemsCount()

    fun getItem(index: Int): T
}
