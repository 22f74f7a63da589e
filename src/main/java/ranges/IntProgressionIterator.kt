/*
 * Yields Ints from first toward finalElement in steps of step, and stops only when a value equals
 * finalElement. This means finalElement must be reachable from first in whole steps.
 */
package ranges

class IntProgressionIterator(first: Int, val finalElement: Int, val step: Int) : IntIterator() {
    private var hasRemaining: Boolean = if (step > 0) first <= finalElement else first >= finalElement
    /**
     * For an empty progression, next is set to finalElement, so the first nextInt takes the
     * equality branch and throws.
     */
    private var next = if (hasRemaining) first else finalElement

    override fun hasNext(): Boolean = hasRemaining

    override fun nextInt(): Int {
        val value = next
        // For example, with first 1, final 7 and step 3, it returns 1, 4 and 7. hasRemaining then
        // becomes false, and another call throws.
        if (value == finalElement) {
            if (!hasRemaining) throw kotlin.NoSuchElementException()
            hasRemaining = false
        }
        else {
            next += step
        }
        return value
    }
}
