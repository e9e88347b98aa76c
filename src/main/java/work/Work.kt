package work

import model.WorkSpec
import java.util.UUID

/** What a work item needs of the device before it runs. */
class WorkConstraints() {
    @JvmField
    var contentUriTriggers: Set<Any?> = emptySet()

    @JvmField
    var requiresBatteryNotLow = false

    @JvmField
    var requiresCharging = false

    @JvmField
    var requiresDeviceIdle = false

    /**
     * Copies each field, but contentUriTriggers is the same Set as in other, not a new one.
     */
    constructor(other: WorkConstraints) : this() {
        contentUriTriggers = other.contentUriTriggers
        requiresBatteryNotLow = other.requiresBatteryNotLow
        requiresCharging = other.requiresCharging
        requiresDeviceIdle = other.requiresDeviceIdle
    }

    companion object {
        /**
         * The fields are vars, so a write to NONE is seen by every holder of NONE.
         */
        @JvmField
        val NONE = WorkConstraints()
    }
}

/** Key-value data handed to or from a worker. */
class WorkData(values: Map<String, Any?>) {
    @JvmField
    val values: Map<String, Any?> = HashMap(values)

    constructor(other: WorkData) : this(other.values)

    companion object {
        @JvmField
        val EMPTY = WorkData(emptyMap())
    }
}

/** A built work request: its id, spec and tags. */
class WorkRequest(@JvmField val id: UUID, @JvmField val spec: WorkSpec, @JvmField val tags: Set<String>)
