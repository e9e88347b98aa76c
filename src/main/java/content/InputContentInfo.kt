package content

import android.content.ClipDescription
import android.net.Uri

/** Wraps the platform's InputContentInfo, the content a keyboard commits. */
class InputContentInfo(private val info: android.view.inputmethod.InputContentInfo) {
    fun requestPermission() {
        // Grants this app temporary read access to the content URI; call it before reading.
        info.requestPermission()
    }

    /**
     * Returns the platform object itself, typed Any.
     */
    fun unwrap(): Any = info

    fun getDescription(): ClipDescription = info.description

    fun getContentUri(): Uri = info.contentUri

    fun getLinkUri(): Uri? = info.linkUri
}
