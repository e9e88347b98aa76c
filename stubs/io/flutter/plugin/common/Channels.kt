// Stand-in for the Flutter engine's platform channel types: only the handler, reply and call types.
package io.flutter.plugin.common

class BasicMessageChannel {
    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}

/** A method call from Dart: the method's name and its arguments. */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)

class MethodChannel {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(code: String, message: String?, details: Any?)

        fun notImplemented()
    }
}
