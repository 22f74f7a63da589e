package main.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher
import java.util.ServiceLoader

/**
 * Loads the Main dispatcher from the available [MainDispatcherFactory] services.
 */
internal object MainDispatcherLoader {

    private val FAST_SERVICE_LOADER_ENABLED = SystemProps.getBoolean("kotlinx.coroutines.fast.service.loader", true)

    /**
     * Built once, when this object is first initialized, and exposed as a plain field; every later
     * read sees the same dispatcher.
     */
    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                // Uses the factory interface's own class loader. A class path with no factories
                // yields an empty list, which leads to a missing dispatcher below.
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // The factory with the highest load priority wins
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
