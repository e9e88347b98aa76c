package utilities

import snapshot.ChildKey

/** A node of the data tree: a value and named children. */
class TreeNode {
    @JvmField
    val children: MutableMap<ChildKey, TreeNode> = HashMap()

    @JvmField
    var value: Any? = null

    /** The value, then each child by name on its own line, indented by [prefix]. */
    fun describe(prefix: String): String {
        val builder = StringBuilder()
        if (value != null) {
            builder.append(prefix).append("value: ").append(value).append('\n')
        }
        // HashMap order, so children come out in no fixed order.
        for ((key, child) in children) {
            // Example: prefix "" and child a with value 1 gives "a:\n\tvalue: 1\n".
            builder.append(prefix).append(key.name).append(":\n").append(child.describe(prefix + "\t"))
        }
        return builder.toString()
    }
}
