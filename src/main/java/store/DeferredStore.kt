package store

import java.util.concurrent.atomic.AtomicReference

/** Keeps a value that arrives later. */
class DeferredStore {
    @JvmField
    val value = AtomicReference<Any?>()
}
