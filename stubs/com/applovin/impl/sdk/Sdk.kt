// Stand-in for AppLovin SDK internal event types: only what this app calls.
package com.applovin.impl.sdk

/** Event source: its event type and listener. */
class c_2 {
    /** An event. */
    class a_2

    /** Event listener. */
    fun interface b_2 {
        fun a(event: c_2.a_2)
    }
}

/** Event receiver; keeps the last event it got. */
class d_2 {
    @JvmField
    var event: c_2.a_2? = null

    companion object {
        @JvmStatic
        fun b(d: d_2, event: c_2.a_2) {
            d.event = event
        }
    }
}
