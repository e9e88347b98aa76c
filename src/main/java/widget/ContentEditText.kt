package widget

import android.content.ClipData
import android.content.Context
import android.view.ContentInfo
import android.widget.EditText

/** An EditText that takes images with a URI from the keyboard and keeps them. */
class ContentEditText(context: Context) : EditText(context) {
    @JvmField
    val received = ArrayList<ClipData.Item>()

    /**
     * Only items that have a URI are kept, and only when the clip declares an image type. Whatever
     * is returned is left for default handling, or null when everything was kept.
     */
    override fun onReceiveContent(payload: ContentInfo): ContentInfo? {
        val isImage = payload.clip.description.hasMimeType("image/*")
        val split = payload.partition { isImage && it.uri != null }
        split.first?.clip?.let { clip -> for (i in 0 until clip.itemCount) received.add(clip.getItemAt(i)) }
        return split.second
    }
}
