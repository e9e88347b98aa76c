// Stand-in for the Google Play services Tasks API: a finished task and its listener types only.
package com.google.android.gms.tasks

/** A finished task: successful with [result], or failed with [exception]. */
class Task<T>(private val value: T?, val exception: Exception? = null) {

    /** A failed task has no result: reading it throws, wrapping the task's exception. */
    val result: T?
        get() = if (exception == null) value else throw RuntimeExecutionException(exception)

    val isSuccessful: Boolean
        get() = exception == null

    /** The task is already finished, so a failed task calls the listener at once. */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        // Play services posts the listener to the main thread rather than calling it on this one.
        val e = exception
        if (e != null) {
            listener.onFailure(e)
        }
        return this
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface Continuation<T, R> {
    fun then(task: Task<T>): R
}
