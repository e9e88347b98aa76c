package codec

import media.Format

/** Rates a codec for a format; 0 means unusable. */
interface ScoreProvider {
    fun getScore(o: Any?): Int
}

/** A decoder: its MIME type and the codec strings it decodes (null: any). */
class CodecInfo(@JvmField val mimeType: String, @JvmField val codecs: Set<String>?) {
    /**
     * True when either side names no codec; otherwise the format's codec string must be in the set
     * exactly.
     */
    fun isFormatSupported(format: Format, checkPerformance: Boolean): Boolean =
        codecs == null || format.codecs == null || format.codecs in codecs
}

/**
 * E-AC-3 JOC maps to plain E-AC-3; every other MIME type gives null.
 */
object CodecUtil {
    /** The other MIME type whose decoder can also take this format, else null. */
    @JvmStatic
    fun getAlternativeMimeType(format: Format): String? =
        if (format.sampleMimeType == "audio/eac3-joc") "audio/eac3" else null
}
