/*
 * Loads the default folder's voice files from VoiceStorage in the background and gives them to the
 * view on the main thread; deleting removes one file and reloads.
 */
package obrefen.defaultfolder

import app.audio.VoiceStorage
import app.core.MainThread

class DefaultFavoritePresenter : FavoritePresenter() {
    override fun loadData() {
        execUntilEnd(false) {
            // A null result shows as an empty list.
            val items = VoiceStorage.INSTANCE.getVoiceFiles() ?: ArrayList()

            MainThread.runOnMain {
                getView()?.setItems(items)
            }
        }
    }

    override fun deleteFavoriteById(packetId: Int, fileId: Int) {
        execUntilEnd(false) {
            VoiceStorage.INSTANCE.removeVoiceFile(packetId, fileId)
            loadData()
        }
    }
}
