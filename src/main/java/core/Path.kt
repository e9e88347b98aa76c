package core

import app.core.ResourceHolder
import snapshot.ChildKey

/** A path of child keys from the root. */
data class Path(@JvmField val keys: List<ChildKey?>) {
    constructor(key: ChildKey) : this(listOf(key))

    /**
     * Null for the empty path.
     */
    fun getFront(): ChildKey? = keys.firstOrNull()

    /**
     * On an empty path this gives another empty path; drop(1) does not throw.
     */
    fun popFront(): Path = Path(keys.drop(1))

    fun child(key: ChildKey?): Path = Path(keys + key)

    companion object {
        @JvmField
        val EMPTY = Path(emptyList())
    }
}

interface TreeVisitor {
    fun visit(tree: ResourceHolder, path: Path)
}
