// Stand-in for Google Play services' internal checks and telemetry data types: only what this app calls.
package com.google.android.gms.common.internal

/** Argument checks. */
object H_2 {
    /** The reference, or NullPointerException when it is null. */
    @JvmStatic
    fun <T : Any> h(reference: T?): T {
        if (reference == null) {
            throw NullPointerException("null reference")
        }
        return reference
    }

    /** The string, or IllegalArgumentException when it is null or empty. */
    @JvmStatic
    fun e(string: String?): String {
        if (string.isNullOrEmpty()) {
            throw IllegalArgumentException("Given String is empty or null")
        }
        return string
    }
}

/** One method call's telemetry. */
class q_2(
    @JvmField val methodKey: Int,
    @JvmField val resultStatusCode: Int,
    @JvmField val connectionResultStatusCode: Int,
    @JvmField val startTimeMillis: Long,
    @JvmField val endTimeMillis: Long,
    @JvmField val callingModuleId: String?,
    @JvmField val callingEntryPoint: String?,
    @JvmField val serviceId: Int,
    @JvmField val latencyMillis: Int
)

/** A telemetry record: its kind and the calls it reports. */
class u_2(@JvmField val kind: Int, @JvmField val calls: List<q_2>?)

/** Telemetry options naming the API logged for. */
class v_2(@JvmField val apiName: String?)
