package reflect

/**
 * Reflection view of a function.
 */
public interface FunctionLike<out R> : CallableLike<R>, Function<R> {
    /** Returns true if this callable is marked as 'suspend'. */
    public override val isSuspend: Boolean

    /** Returns true if this callable is declared 'external'. */
    public val isExternal: Boolean

    /** Returns true if this callable is declared 'operator'. */
    public val isOperator: Boolean

    /** Returns true if this callable is declared 'infix'. */
    public val isInfix: Boolean

    /** Returns true if this callable is declared 'inline'. */
    public val isInline: Boolean
}
