// Stand-in for the FlutterFire Auth plugin's generated host APIs: only the two message entry points.
package io.flutter.plugins.firebase.auth

import io.flutter.plugin.common.BasicMessageChannel

class GeneratedAndroidFirebaseAuth {
    fun interface GenerateInterfaces {
        /** Handles the message; its answer is the reply. */
        fun pigeonInterface(message: Any?): Any?

        companion object {
            /** Hands the message to the API and answers the reply with what it gives. */
            @JvmStatic
            fun a(api: GenerateInterfaces, message: Any?, reply: BasicMessageChannel.Reply<Any>) {
                reply.reply(api.pigeonInterface(message))
            }
        }
    }

    fun interface MultiFactoResolverHostApi {
        /** Handles the message; its answer is the reply. */
        fun resolveSignIn(message: Any?): Any?

        companion object {
            /** Hands the message to the API and answers the reply with what it gives. */
            @JvmStatic
            fun e(api: MultiFactoResolverHostApi, message: Any?, reply: BasicMessageChannel.Reply<Any>) {
                reply.reply(api.resolveSignIn(message))
            }
        }
    }
}
