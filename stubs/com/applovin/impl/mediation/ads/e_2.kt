// Stand-in for AppLovin SDK internal string helpers: only the two this app calls.
package com.applovin.impl.mediation.ads

object e_2 {
    /** The text followed by the number. */
    @JvmStatic
    fun f(number: Int, text: String?): String = text + number

    /** A StringBuilder holding the three texts, joined. */
    @JvmStatic
    fun h(a: String?, b: String?, c: String?): StringBuilder = StringBuilder().append(a).append(b).append(c)
}
