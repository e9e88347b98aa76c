// Stand-in for the Firebase Auth API's internal string helper: only the empty check.
package com.google.android.gms.internal.firebase_auth_api

object zzae {
    /** True when the string is null or empty. */
    @JvmStatic
    fun zzc(s: String?): Boolean = s.isNullOrEmpty()
}
