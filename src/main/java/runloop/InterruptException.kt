package runloop

/** Ends the run loop; reported with no message. */
class InterruptException : RuntimeException()
