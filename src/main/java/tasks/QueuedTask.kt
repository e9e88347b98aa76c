package tasks

import java.util.concurrent.Executor

/** A task waiting in a queue. */
class QueuedTask(@JvmField val runnable: Runnable) {
    fun executeOnExecutor(executor: Executor) {
        // The executor may run it on another thread or reject it. Nothing is caught here.
        executor.execute(runnable)
    }
}
