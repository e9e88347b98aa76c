package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import view.ContentBuilder

/** Holds a compat object's platform value; made with a clip and source, it builds a ContentInfo (API 31+). */
class CompatHolder(@JvmField val impl: Any?) : ContentBuilder {
    /**
     * ContentInfo.Builder exists only from API 31, so this constructor can only run there.
     */
    constructor(clip: ClipData, source: Int) : this(ContentInfo.Builder(clip, source))

    override fun setLinkUri(uri: Uri?) {
        (impl as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        (impl as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * The result wraps a ContentInfo, not a builder, so calling a setter on it throws
     * ClassCastException.
     */
    override fun build(): CompatHolder = CompatHolder((impl as ContentInfo.Builder).build())
}
