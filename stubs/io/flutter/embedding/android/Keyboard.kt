// Stand-in for the Flutter engine's keyboard responder types: only what this app calls.
package io.flutter.embedding.android

class KeyboardManager {
    interface Responder {
        fun interface OnKeyEventHandledCallback {
            fun onKeyEventHandled(handled: Boolean)
        }
    }
}

object KeyChannelResponder {
    /** Tells the callback whether the framework handled the key event. */
    @JvmStatic
    fun a(callback: KeyboardManager.Responder.OnKeyEventHandledCallback, handled: Boolean) {
        callback.onKeyEventHandled(handled)
    }
}
