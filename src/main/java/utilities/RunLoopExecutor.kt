package utilities

import app.core.ResourceHolder
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

/** A one-thread run loop that hands a task's error, thrown or held in its Future, to the holder. */
class RunLoopExecutor(private val holder: ResourceHolder, threadFactory: ThreadFactory) :
    ScheduledThreadPoolExecutor(1, threadFactory) {

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        var error = t
        // A submitted task's error is caught inside its Future, so t is null; get() brings that
        // error back out.
        if (error == null && r is Future<*> && r.isDone) {
            try {
                // isDone was checked, so get() returns at once without blocking.
                r.get()
            } catch (e: CancellationException) {
                // A cancelled task is no error.
            } catch (e: ExecutionException) {
                error = e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) {
            holder.reportUncaught(error)
        }
    }
}
