package util

object Util {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /**
     * Index of the first element greater than [value] (with [inclusive], the first equal one if
     * present) in a sorted array; the array's size when there is none.
     */
    @JvmStatic
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean): Int {
        var low = 0
        var high = array.size
        while (low < high) {
            // ushr keeps the midpoint right even if low + high overflows.
            val mid = (low + high) ushr 1
            // Example: for [1, 3, 3, 5] and value 3, this gives 1 when inclusive and 3 when not. A
            // value of 6 gives 4.
            if (array[mid] < value || !inclusive && array[mid] == value) low = mid + 1 else high = mid
        }
        return low
    }
}

object Assertions {
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }
}
