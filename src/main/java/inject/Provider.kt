package inject

/** Provides an instance when asked. */
interface Provider {
    /**
     * Must not return null, since the return type is non-null Any.
     */
    fun get(): Any
}
