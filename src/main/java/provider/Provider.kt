package provider

/** Provides a value when asked. */
interface Provider {
    /**
     * May return null, unlike inject.Provider.
     */
    fun get(): Any?
}

/** Handles a provider once its value is available. */
interface DeferredHandler {
    fun handle(provider: Provider)
}
