package credentials

/** Receives the result of a credential request. */
interface ResultCallback {
    /**
     * Receives the result untyped, and it may be null.
     */
    fun invoke(result: Any?)
}
