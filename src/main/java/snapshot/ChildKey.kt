package snapshot

/** The name of a child in the data tree. */
data class ChildKey(@JvmField val name: String)
