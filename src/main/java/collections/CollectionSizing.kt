package collections

object CollectionSizing {
    /** A HashMap capacity that holds [size] entries without a resize. */
    @JvmStatic
    fun mapCapacity(size: Int): Int = if (size < 3) size + 1 else (size / 0.75f + 1f).toInt()
}
