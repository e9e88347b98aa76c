package modules

/** Hands the measurement context to what is injected. */
class ContextModule(@JvmField val holder: Any)
