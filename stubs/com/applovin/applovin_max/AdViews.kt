// Stand-in for the AppLovin MAX Flutter plugin's ad views: only the method-call entry points.
package com.applovin.applovin_max

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Banner ad view; keeps the last method call it got. */
class AppLovinMAXAdView {
    @JvmField
    var lastCall: MethodCall? = null

    companion object {
        /** Hands the call to the view and answers the result with the call's method. */
        @JvmStatic
        fun a(view: AppLovinMAXAdView, call: MethodCall, result: MethodChannel.Result) {
            view.lastCall = call
            result.success(call.method)
        }
    }
}

/** Native ad view; keeps the last method call it got. */
class AppLovinMAXNativeAdView {
    @JvmField
    var lastCall: MethodCall? = null

    companion object {
        /** Hands the call to the view and answers the result with the call's method. */
        @JvmStatic
        fun a(view: AppLovinMAXNativeAdView, call: MethodCall, result: MethodChannel.Result) {
            view.lastCall = call
            result.success(call.method)
        }
    }
}
