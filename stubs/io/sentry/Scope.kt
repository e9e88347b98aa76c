// Stand-in for the Sentry SDK's scope types, logger, ids and value node: only the members this app calls.
package io.sentry

import java.util.Date
import java.util.UUID

/** A scope: its session [k], its lock [m] and its current value [a]. */
class Scope() {
    @JvmField
    var k: Session? = null

    @JvmField
    val m: Any = Any()

    @JvmField
    var a: Any? = null

    /** A new scope with the other scope's session and value, and a lock of its own. */
    constructor(other: Scope) : this() {
        k = other.k
        a = other.a
    }

    /** Clears the current value. */
    fun b() {
        a = null
    }

    /** Keeps x as the current value. */
    fun c(x: Any?) {
        a = x
    }
}

/** A session; [a] is its start time. */
class Session(@JvmField var a: Date?)

fun interface ScopeCallback {
    fun run(scope: Scope)
}

interface ILogger

/** A span id: 16 hex digits, random when none is given. */
class Q1_2(@JvmField val value: String = UUID.randomUUID().toString().replace("-", "").substring(0, 16))

/** A list node: value [a], next node [b]. */
class i1_2(@JvmField var a: Any? = null, @JvmField var b: Any? = null)
