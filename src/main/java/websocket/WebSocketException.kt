package websocket

/** A failed WebSocket handshake. */
class WebSocketException(message: String) : Exception(message)
