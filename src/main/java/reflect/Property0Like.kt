package reflect

/**
 * A [PropertyLike] whose getter takes no parameters.
 */
public interface Property0Like<out V> : PropertyLike<V>, Function0<V> {
    /** Represents the getter of a [Property0Like]. */
    public interface Getter<out V> : PropertyLike.Accessor<V>, Function0<V>
    /**
     * The getter can be invoked with no arguments to read the value.
     */
    public val getter: Getter<V>
    public val delegate: Any?
}
