/*
 * Gives callers one entry point that forwards each call to the Koin-injected Esmart, in the order
 * Esmart needs: start first, then nfc, ble or stop, and onDestroy last.
 */
package ru.drasania.simplegate.common.utils.esmart

import java.io.InputStream
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class EsmartController : KoinComponent {

    /**
     * Resolved lazily on first use from Koin, which decides whether this is shared with other
     * holders.
     */
    private val virtualCard: Esmart by inject()

    fun start(stream: InputStream?) {
        virtualCard.startEsmart(stream)
    }

    fun deleteGroup() = virtualCard.deleteGroupById()

    fun onDestroy() {
        virtualCard.destroy()
    }

    fun startNfc(){
        virtualCard.nfc()
    }
    fun startBle(){
        virtualCard.ble()
    }

    fun stop(){
        virtualCard.stop()
    }
}
