package loading

/** How something is loaded. */
class LoadStrategy(@JvmField val kind: Int)
