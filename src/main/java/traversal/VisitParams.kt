package traversal

import core.Path

/** What a tree walk hands each node: the visitor and the path. */
class VisitParams(@JvmField val visitor: Any, @JvmField val path: Path)
