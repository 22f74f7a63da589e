/*
 * Immutable event record for a request: what is the event kind and arg is the caller's request
 * code.
 */
package app.ui

class CatModel(
    val what: Int, val obj: Any? = null, val progress: Progress? = null,
    val ex: Exception? = null, val extra: Any? = null, val arg: Int = 0
) {

    @Suppress("UNCHECKED_CAST")
    @JvmName("objOf")
    fun <T> getObj(): T {
        // The cast is unchecked, so a wrong T fails only where the result is used.
        return obj as T
    }

    companion object factory {
        /**
         * The factory uses these kinds: 0 start, 1 success, 2 error, 3 progress, 4 finish.
         * CatViewModel switches on these numbers.
         */
        fun start(arg: Int = 0): CatModel {
            return CatModel(0, arg = arg)
        }

        fun finish(arg: Int = 0): CatModel {
            return CatModel(4, arg = arg)
        }

        fun error(ex: Exception, arg: Int = 0): CatModel {
            return CatModel(2, ex = ex, arg = arg)
        }

        fun progress(pd: Progress, arg: Int = 0): CatModel {
            return CatModel(3, progress = pd, arg = arg)
        }

        fun success(obj: Any?, arg: Int = 0, extra: Any? = null): CatModel {
            return CatModel(1, obj = obj, extra = extra, arg = arg)
        }
    }
}
