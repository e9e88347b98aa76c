package function

interface Mapper {
    /**
     * Input and output are untyped and may be null.
     */
    fun apply(o: Any?): Any?
}
