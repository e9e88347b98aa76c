package media

/** Tracks of the same content in different formats. */
class TrackGroup(@JvmField vararg val formats: Format) {
    @JvmField
    val length: Int = formats.size
}
