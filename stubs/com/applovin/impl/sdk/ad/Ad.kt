// Stand-in for AppLovin SDK internal ad types: only what this app calls.
package com.applovin.impl.sdk.ad

import com.applovin.impl.v4

/** An ad; keeps the last value handed to it. */
class e_2 {
    @JvmField
    var value: v4? = null
}

object b_2 {
    /** Hands the value to the ad and gives back the ad. */
    @JvmStatic
    fun z(ad: e_2, value: v4): Any? {
        ad.value = value
        return ad
    }
}
