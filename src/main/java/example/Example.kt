package example

import app.core.ResourceHolder
import java.io.BufferedReader
import java.io.StringReader
import java.net.URI
import java.util.ArrayDeque

/** Prints a WebSocket handshake request and lines read back with one pushed back. */
fun main() {
    val headers = hashMapOf<String, String?>("Origin" to "http://localhost")
    val handshake = ResourceHolder(headers, URI("ws://localhost:8080/chat?room=1"), "dGhlIHNhbXBsZSBub25jZQ==", 3)
    // The request bytes are decoded with the platform default charset for printing.
    print(String(handshake.buildHandshakeRequest()))

    val pushedBack = ArrayDeque<String>()
    pushedBack.add("pushed back")
    val lines = ResourceHolder(pushedBack, BufferedReader(StringReader("  first  \n\nsecond\n")))
    while (lines.hasNextLine()) {
        println(lines.nextLine())
    }
}
