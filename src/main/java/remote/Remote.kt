package remote

import android.content.Context

/** Settings of the remote client. */
class RemoteSettings

/** How the remote client reaches its server. */
class RemoteTransport

/** The client of the remote service. */
class RemoteClient(@JvmField val transport: RemoteTransport, @JvmField val settings: RemoteSettings, @JvmField val context: Context)
