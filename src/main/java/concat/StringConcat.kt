package concat

object StringConcat {
    @JvmStatic
    fun surround(a: String?, b: String?, c: String?): String = a + b + c

    @JvmStatic
    fun join(a: String?, b: String?): String = a + b
}
