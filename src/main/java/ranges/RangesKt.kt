package ranges

/**
 * Ensures that this value lies between [minimumValue] and [maximumValue], and returns this value if it does,
 * or the nearer boundary otherwise.
 *
 * @throws [IllegalArgumentException] if [minimumValue] is greater than [maximumValue].
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range is rejected before comparing, so no nearer boundary is chosen from it.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

infix fun Int.until(to: Int): IntRange {
    // Subtracting one from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so the range is empty.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    // End is exclusive: 2 until 5 covers 2, 3, 4.
    return IntRange(this, to - 1)
}

fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The new step keeps the old direction: (10 downTo 1).step(3) uses -3.
    return IntProgression.fromClosedRange(first, this.last, if (this.step > 0) step else -step)
}

fun Int.downTo(to: Int): IntProgression {
    // Nothing is checked; when to is above this, the progression is empty.
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns the larger of two values.
 */
fun maxIntOf(a: Int, b: Int): Int {
    return if (a >= b) a else b
}
/**
 * Returns the smaller of two values.
 */
fun minIntOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}


/**
 * Returns the larger of two values.
 */
fun maxLongOf(a: Long, b: Long): Long {
    return if (a >= b) a else b
}
/**
 * Returns the smaller of two values.
 */
fun minLongOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}
