package events

import cuepoints.CueEntry

/** Orders items; kind 20 orders cue entries by start time. */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    /**
     * Both sides are cast to CueEntry whatever kind is, so other items throw ClassCastException.
     * Equal start times compare as 0.
     */
    override fun compare(a: Any?, b: Any?): Int =
        (a as CueEntry).startTimeUs.compareTo((b as CueEntry).startTimeUs)
}
