package app.adapter

/**
 * Items of a WheelView.
 */
interface WheelViewAdapter<T> {
    /**
     * getItem takes indexes from 0 up to, but not including, this count.
     */
    fun getItemsCount(): Int

    fun getItem(index: Int): T
}
