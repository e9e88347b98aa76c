package model

import work.WorkConstraints
import work.WorkData

/** The stored description of a work item. Bit i of [mask] set: parameter i takes its default. */
class WorkSpec(
    id: String,
    state: Int,
    workerClassName: String,
    inputMergerClassName: String?,
    input: WorkData?,
    output: WorkData?,
    initialDelay: Long,
    intervalDuration: Long,
    flexDuration: Long,
    constraints: WorkConstraints?,
    runAttemptCount: Int,
    backoffPolicy: Int,
    backoffDelayDuration: Long,
    lastEnqueueTime: Long,
    minimumRetentionDuration: Long,
    scheduleRequestedAt: Long,
    expedited: Boolean,
    outOfQuotaPolicy: Int,
    periodCount: Int,
    nextScheduleTimeOverride: Long,
    nextScheduleTimeOverrideGeneration: Int,
    stopReason: Int,
    mask: Int
) {
    @JvmField
    var id: String = id

    /**
     * Bits 0 and 2 (values 1 and 4) are never read, so id and workerClassName always keep the
     * given values.
     */
    @JvmField
    var state: Int = if (mask and 2 != 0) 0 else state

    @JvmField
    var workerClassName: String = workerClassName

    @JvmField
    var inputMergerClassName: String? = if (mask and 8 != 0) null else inputMergerClassName

    /**
     * With bit 4 clear, a null input throws NullPointerException here. The same holds for output
     * (bit 5) and constraints (bit 9).
     */
    @JvmField
    var input: WorkData = if (mask and 16 != 0) WorkData.EMPTY else input!!

    @JvmField
    var output: WorkData = if (mask and 32 != 0) WorkData.EMPTY else output!!

    /**
     * Example: mask 48 (16 + 32) sets input and output to WorkData.EMPTY and keeps every other
     * given value.
     */
    @JvmField
    var initialDelay: Long = if (mask and 64 != 0) 0L else initialDelay

    @JvmField
    var intervalDuration: Long = if (mask and 128 != 0) 0L else intervalDuration

    @JvmField
    var flexDuration: Long = if (mask and 256 != 0) 0L else flexDuration

    @JvmField
    var constraints: WorkConstraints = if (mask and 512 != 0) WorkConstraints.NONE else constraints!!

    @JvmField
    var runAttemptCount: Int = if (mask and 1024 != 0) 0 else runAttemptCount

    @JvmField
    var backoffPolicy: Int = if (mask and 2048 != 0) 0 else backoffPolicy

    @JvmField
    var backoffDelayDuration: Long = if (mask and 4096 != 0) 0L else backoffDelayDuration

    @JvmField
    var lastEnqueueTime: Long = if (mask and 8192 != 0) 0L else lastEnqueueTime

    @JvmField
    var minimumRetentionDuration: Long = if (mask and 16384 != 0) 0L else minimumRetentionDuration

    @JvmField
    var scheduleRequestedAt: Long = if (mask and 32768 != 0) 0L else scheduleRequestedAt

    @JvmField
    var expedited: Boolean = if (mask and 65536 != 0) false else expedited

    @JvmField
    var outOfQuotaPolicy: Int = if (mask and 131072 != 0) 0 else outOfQuotaPolicy

    @JvmField
    var periodCount: Int = if (mask and 262144 != 0) 0 else periodCount

    @JvmField
    var nextScheduleTimeOverride: Long = if (mask and 524288 != 0) 0L else nextScheduleTimeOverride

    @JvmField
    var nextScheduleTimeOverrideGeneration: Int = if (mask and 1048576 != 0) 0 else nextScheduleTimeOverrideGeneration

    /**
     * Bit 21 (2097152) is the highest bit read, so higher bits change nothing.
     */
    @JvmField
    var stopReason: Int = if (mask and 2097152 != 0) 0 else stopReason
}
