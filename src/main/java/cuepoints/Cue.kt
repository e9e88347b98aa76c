package cuepoints

/** A subtitle cue: its text and where it stands (line -Float.MAX_VALUE: no line of its own). */
class Cue(@JvmField val text: CharSequence?, @JvmField val line: Float, @JvmField val lineType: Int) {
    /**
     * Copies text, line and line type, so changing the builder leaves this cue as it is.
     */
    fun buildUpon(): Builder = Builder(text, line, lineType)

    class Builder(@JvmField var text: CharSequence?, @JvmField var line: Float, @JvmField var lineType: Int) {
        fun build(): Cue = Cue(text, line, lineType)
    }
}

/** A cue with the times it is shown from and to. */
class CueEntry(@JvmField val cue: Cue, @JvmField val startTimeUs: Long, @JvmField val endTimeUs: Long)
