package network

/** Told of data transfers. */
interface TransferListener
