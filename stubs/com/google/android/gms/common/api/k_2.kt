// Stand-in for Google Play services' API settings: only the default settings object.
package com.google.android.gms.common.api

/** API settings; [c] is the default. */
class k_2 {
    companion object {
        @JvmField
        val c = k_2()
    }
}
