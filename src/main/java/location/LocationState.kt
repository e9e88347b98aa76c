package location

/** The state of location updates. */
class LocationState
