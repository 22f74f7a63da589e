/*
 * A closed Int range with step 1, built on IntProgression, where any range with first above last
 * is empty. All empty ranges compare equal and hash to -1, so EMPTY (1..0) equals every other
 * empty range.
 */
package ranges

class IntRange(
    start: Int,
    endInclusive: Int
) : IntProgression(start, endInclusive, 1) {

    companion object {
        val EMPTY = IntRange(1, 0)
    }

    /**
     * Declared as Int?, yet the getter always returns first.
     */
    val start: Int?
        get() = first

    val endInclusive: Int?
        get() = last

    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun equals(other: Any?): Boolean {
        return other is IntRange && ((isEmpty() && other.isEmpty()) ||
                (first == other.first && last == other.last))
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun toString(): String {
        // An empty range still prints its bounds, so EMPTY shows as 1..0.
        return "$first..$last"
    }
}
