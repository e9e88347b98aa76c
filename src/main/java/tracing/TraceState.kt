package tracing

import io.sentry.ILogger

/** Trace state entries; it keeps its own copy of them. */
class TraceState(entries: Map<*, *>?, @JvmField val mutable: Boolean, @JvmField val logger: ILogger?) {
    @JvmField
    val entries: HashMap<Any?, Any?>? = if (entries == null) null else HashMap(entries)
}
