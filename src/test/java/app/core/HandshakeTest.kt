package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import websocket.WebSocketException
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class HandshakeTest {
    @Test
    fun buildsHandshakeRequestWithExtraHeaders() {
        // Extra headers follow the fixed ones. The caller's Upgrade value is not sent, so it
        // cannot replace "websocket".
        val extra = hashMapOf<String, String?>("Origin" to "http://x", "Upgrade" to "other")
        val holder = ResourceHolder(extra, URI("ws://host:8080/ws?a=1"), "key==", 1)
        val request = String(holder.buildHandshakeRequest())
        assertEquals(
            "GET /ws?a=1 HTTP/1.1\r\nHost: host:8080\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Version: 13\r\nSec-WebSocket-Key: key==\r\nOrigin: http://x\r\n\r\n",
            request
        )
        // With no port in the URI, Host is the bare host name.
        val noPort = String(ResourceHolder(null, URI("ws://host/ws"), "k", 1).buildHandshakeRequest())
        assertEquals("GET /ws HTTP/1.1\r\nHost: host\r\n", noPort.substring(0, noPort.indexOf("Upgrade")))
    }

    @Test
    fun upgradeHeadersMustBePresent() {
        // Header names are looked up in lower case. Each missing field is named in its own
        // message.
        ResourceHolder.validateUpgradeHeaders(hashMapOf("upgrade" to "websocket", "connection" to "upgrade"))
        val noUpgrade = assertThrows(WebSocketException::class.java) {
            ResourceHolder.validateUpgradeHeaders(hashMapOf("connection" to "upgrade"))
        }
        assertEquals("connection failed: missing header field in server handshake: Upgrade", noUpgrade.message)
        val noConnection = assertThrows(WebSocketException::class.java) {
            ResourceHolder.validateUpgradeHeaders(hashMapOf("upgrade" to "websocket"))
        }
        assertEquals("connection failed: missing header field in server handshake: Connection", noConnection.message)
    }

    @Test
    fun onlyStatus101IsAccepted() {
        // Only 101 passes. 407 and 404 have their own messages, and any other code is reported by
        // number.
        ResourceHolder.checkStatusCode("HTTP/1.1 101 Switching Protocols")
        val messages = listOf("407", "404", "500").map { code ->
            assertThrows(WebSocketException::class.java) { ResourceHolder.checkStatusCode("HTTP/1.1 $code X") }.message
        }
        assertEquals(
            listOf(
                "connection failed: proxy authentication not supported",
                "connection failed: 404 not found",
                "connection failed: unknown status code 500"
            ),
            messages
        )
    }
}
