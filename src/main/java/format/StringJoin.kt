package format

object StringJoin {
    /** The builder's text with [value] and [suffix] appended. */
    @JvmStatic
    fun finish(builder: StringBuilder, value: String?, suffix: String?): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun concatenate(a: String?, b: String?): String = a + b
}
