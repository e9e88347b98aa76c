package runnables

/** A small task; kind 17 rethrows [error] with [message]. */
class TaskRunnable(@JvmField val kind: Int, @JvmField val message: String, @JvmField val error: Throwable) : Runnable {
    override fun run() {
        when (kind) {
            // Other kinds do nothing; here error becomes the cause of the thrown exception.
            17 -> throw RuntimeException(message, error)
        }
    }
}
