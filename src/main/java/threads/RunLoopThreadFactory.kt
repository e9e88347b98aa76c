package threads

import app.core.ResourceHolder
import java.util.concurrent.ThreadFactory

/** Makes run-loop threads whose uncaught errors go to the holder. */
class RunLoopThreadFactory(private val holder: ResourceHolder) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        val thread = Thread(r, "RunLoop")
        // Daemon, so a run-loop thread does not keep the JVM alive; its uncaught errors go to the
        // holder.
        thread.isDaemon = true
        thread.setUncaughtExceptionHandler { _, e -> holder.reportUncaught(e) }
        return thread
    }
}
