// Stand-in for the FlutterFire Core plugin: only its result type and the task-to-result hand-over.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task

class GeneratedAndroidFirebaseCore {
    interface Result<T> {
        fun success(result: T?)

        fun error(error: Throwable)
    }
}

object FlutterFirebaseCorePlugin {
    /** Gives the result the task's result when it succeeded, else its exception. */
    @JvmStatic
    fun <T> n(result: GeneratedAndroidFirebaseCore.Result<T>, task: Task<T>) {
        if (task.isSuccessful) {
            result.success(task.result)
        } else {
            result.error(task.exception!!)
        }
    }
}
