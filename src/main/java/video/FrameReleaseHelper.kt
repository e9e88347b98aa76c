package video

/** Vsync timing used to release video frames. */
class FrameReleaseHelper {
    /**
     * -9223372036854775807 is Long.MIN_VALUE + 1; both fields start there, not at 0.
     */
    @JvmField
    var vsyncDurationNs: Long = -9223372036854775807L

    @JvmField
    var vsyncOffsetNs: Long = -9223372036854775807L
}
