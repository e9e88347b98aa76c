package utilities

object Utilities {
    @JvmStatic
    fun hardAssert(condition: Boolean) {
        // Throws whether or not JVM assertions are enabled.
        if (!condition) throw AssertionError("hardAssert failed")
    }
}
