package reflect

/**
 * Reflection view of a property.
 */
public interface PropertyLike<out V> : CallableLike<V> {
    /** Returns true if the property is declared as 'lateinit'. */
    public val isLateinit: Boolean

    /** Returns true if the property is declared as 'const'. */
    public val isConst: Boolean

    /** Represents an accessor of a [PropertyLike]. */
    public interface Accessor<out V> : FunctionLike<V>
}
