// Stand-in for the Flutter engine's KeyEventChannel: only its response handler type.
package io.flutter.embedding.engine.systemchannels

class KeyEventChannel {
    fun interface EventResponseHandler {
        fun onFrameworkResponse(isEventHandled: Boolean)
    }
}
