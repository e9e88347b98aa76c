package scheduling

/** A handle to a scheduled task. */
class TaskHandle
