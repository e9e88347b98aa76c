package selection

import collect.FixedList
import media.TrackGroup

/** Track selection parameters. */
class Parameters

/** One track of a group with its renderer's support for it. */
class TrackInfo(
    @JvmField val rendererIndex: Int,
    @JvmField val group: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: Parameters,
    @JvmField val formatSupport: Int
)

interface TrackInfoFactory {
    /**
     * Returns a read-only list, since FixedList has no setter.
     */
    fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): FixedList
}
