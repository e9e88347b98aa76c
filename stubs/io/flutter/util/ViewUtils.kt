// Stand-in for the Flutter engine's ViewUtils: only the view visitor and the type check.
package io.flutter.util

import android.view.View

object ViewUtils {
    fun interface ViewVisitor {
        fun run(view: View): Boolean
    }

    /** True when the view is an instance of one of the types. */
    @JvmStatic
    fun b(types: Array<Class<*>>, view: View): Boolean = types.any { it.isInstance(view) }
}
