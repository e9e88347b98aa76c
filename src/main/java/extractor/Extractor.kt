package extractor

/** Stream facts read from a header: sample rate and total sample count. */
class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

interface TimestampConverter {
    fun timeUsToTargetTime(timeUs: Long): Long
}

/** Receives the tracks and seek map an extractor finds. */
interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput
    fun endTracks()
    /**
     * The seek map may be null.
     */
    fun seekMap(seekMap: SeekMap?)
}

interface TrackOutput

interface SeekMap
