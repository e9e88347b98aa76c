package http

import datasource.DataSource
import datasource.DataSourceFactory
import network.TransferListener

/** Makes HTTP data sources. */
class HttpDataSourceFactory(@JvmField val kind: Int) : DataSourceFactory {
    /**
     * Makes a new source on each call; kind does not change what is made.
     */
    override fun createDataSource(): DataSource = HttpDataSource()
}

/** A data source that reads over HTTP. */
class HttpDataSource : DataSource {
    @JvmField
    val transferListeners = ArrayList<TransferListener>()

    override fun addTransferListener(listener: TransferListener) {
        // Only stored here; this source has no upstream to pass it to.
        transferListeners.add(listener)
    }
}
