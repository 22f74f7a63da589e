/*
 * Stores the time sort choice in preferences under "time_sort", and reads return 1 when nothing is
 * saved.
 */
package app.login

import app.util.PrefsWrapper

class SortPrefs {
    companion object {
        fun getTimeSort(): Int {
            return PrefsWrapper.open().getInt("time_sort", 1)
        }

        fun saveTimeSort(item:Int) {
            PrefsWrapper.open().putInt("time_sort", item)
        }
    }
}
