package check

/** Argument checks. */
object Preconditions {
    @JvmStatic
    fun <T> checkValue(value: T?): T {
        // Throws a NullPointerException with no message; otherwise returns the same value, typed
        // non-null.
        if (value == null) throw NullPointerException()
        return value
    }
}
