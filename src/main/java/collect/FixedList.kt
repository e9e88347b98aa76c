package collect

/** A list that can't be changed. */
class FixedList(private val items: Array<Any?>, override val size: Int) : AbstractList<Any?>() {
    override fun get(index: Int): Any? {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return items[index]
    }
}

object FixedLists {
    @JvmStatic
    fun fromArray(size: Int, items: Array<Any?>): FixedList = FixedList(items.copyOf(size), size)
}

object Checks {
    @JvmStatic
    fun checkNonnegative(value: Int, name: String): Int {
        if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
        return value
    }
}

object Capacity {
    /** A grown capacity of at least [min]. */
    @JvmStatic
    fun expand(old: Int, min: Int): Int = maxOf(old + (old shr 1) + 1, min)
}
