// Stand-in for a Sentry SDK hint type: it only keeps its number.
package io.sentry.hints

class i(@JvmField val n: Int)
