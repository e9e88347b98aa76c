// Stand-in for the Sentry SDK's trace id: the id only.
package io.sentry.protocol

import java.util.UUID

/** A trace id: the given UUID, or a random one when null is given. */
class t_2(uuid: UUID?) {
    @JvmField
    val uuid: UUID = uuid ?: UUID.randomUUID()
}
