package media

/** A media format: its sample MIME type and the codec string of its samples. */
class Format(@JvmField val sampleMimeType: String?, @JvmField val codecs: String?)
