package datasource

import android.content.Context
import network.TransferListener

/** A source of data. */
interface DataSource {
    fun addTransferListener(listener: TransferListener)
}

interface DataSourceFactory {
    fun createDataSource(): DataSource
}

/** A data source over an upstream source; the listeners it gets reach the upstream too. */
class DefaultDataSource(@JvmField val context: Context, @JvmField val upstream: DataSource) : DataSource {
    @JvmField
    val transferListeners = ArrayList<TransferListener>()

    override fun addTransferListener(listener: TransferListener) {
        transferListeners.add(listener)
        // Also passed upstream, so a listener added here hears the upstream's transfers as well.
        upstream.addTransferListener(listener)
    }
}
