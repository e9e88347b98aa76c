package subtitle

import extractor.TrackOutput

/** Cues over time. */
interface Subtitle {
    fun getNextEventTimeIndex(timeUs: Long): Int
    fun getEventTimeCount(): Int
    /**
     * Valid indexes run from 0 to getEventTimeCount() - 1.
     */
    fun getEventTime(index: Int): Long
    fun getCues(timeUs: Long): List<Any?>
}

interface SubtitleParserFactory

/** A track output whose subtitle samples are parsed with the factory's parsers. */
class SubtitleTrackOutput(@JvmField val delegate: TrackOutput, @JvmField val factory: SubtitleParserFactory) : TrackOutput
