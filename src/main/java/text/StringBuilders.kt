package text

object StringBuilders {
    @JvmStatic
    fun start(s: String): StringBuilder = StringBuilder(s)

    /**
     * Returns the builder, so more appends can follow.
     */
    @JvmStatic
    fun startWith(a: String, b: String): StringBuilder = StringBuilder(a).append(b)
}
