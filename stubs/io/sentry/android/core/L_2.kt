// Stand-in for a Sentry Android watcher: only its stored time.
package io.sentry.android.core

import java.util.concurrent.atomic.AtomicLong

/** [a] holds a time, 0 until one is stored. */
class L_2 {
    @JvmField
    val a = AtomicLong()
}
