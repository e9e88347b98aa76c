package service

/** A connection to a service. */
class Connector
