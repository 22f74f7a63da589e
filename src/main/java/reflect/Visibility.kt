package reflect

/**
 * Visibility levels of a declaration.
 */
public enum class Visibility {
    /**
     * These are ordered from the widest to the narrowest access.
     */
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
