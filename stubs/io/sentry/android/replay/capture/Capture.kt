// Stand-in for the Sentry Android replay capture types: only the current replay id.
package io.sentry.android.replay.capture

interface d_2 {
    /** The current replay id. */
    fun h(): Any?
}

/** A replay capture whose current replay id is [replayId]. */
class g_2 : d_2 {
    @JvmField
    var replayId: Any? = null

    override fun h(): Any? = replayId
}
