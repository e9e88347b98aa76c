package view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.os.Build
import compat.CompatHolder

/** Builds a content payload for a view. */
interface ContentBuilder {
    fun setLinkUri(uri: Uri?)
    fun setExtras(extras: Bundle?)
    fun build(): CompatHolder
}

/** The content builder below API 31: the payload holds this builder's values. */
class ContentBuilderCompat : ContentBuilder {
    @JvmField
    var clip: ClipData? = null

    @JvmField
    var source: Int = 0

    @JvmField
    var linkUri: Uri? = null

    @JvmField
    var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    /**
     * Wraps this builder itself, so later setter calls change the built payload too.
     */
    override fun build(): CompatHolder = CompatHolder(this)
}

object ViewCompatHelper {
    /** Hands the payload to the view; gives back what it did not take, null when all was taken. */
    @JvmStatic
    fun performReceiveContent(view: View, payload: CompatHolder): CompatHolder? {
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31 the payload must wrap a ContentInfo, as CompatHolder's clip constructor
            // builds. A payload wrapping a ContentBuilderCompat throws ClassCastException here.
            val remaining = view.performReceiveContent(payload.impl as ContentInfo)
            return if (remaining == null) null else CompatHolder(remaining)
        }
        // Below API 31 nothing reaches the view; the whole payload comes back as not taken.
        return payload
    }
}
