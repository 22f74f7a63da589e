package reflect

/**
 * Reflection view of a class.
 */
public interface ClassLike<T : Any> : ContainerLike, AnnotatedLike
