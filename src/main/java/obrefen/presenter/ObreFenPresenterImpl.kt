/*
 * Builds the favorites folder list in the background, a default folder entry carrying the stored
 * voice file count followed by one item per voice packet, and gives it to the view on the main
 * thread.
 */
package obrefen.presenter

import com.miririx.voicechanger.R
import app.audio.VoiceStorage
import app.core.MainThread
import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenItem

class ObreFenPresenterImpl : ObreFenPresenter() {
    fun loadData() {
        execUntilEnd(false) {
            val defaultFolderCount = VoiceStorage.INSTANCE.getVoiceFileCount()
            val defaultFolder =
                ObreFenItem.DefaultFolder("默认收藏夹", defaultFolderCount, R.drawable.voice_collect_default_folder)

            val items = VoiceStorage.INSTANCE.getVoicePackets()?.map {
                ObreFenItem.CommonItem(it)
            } ?: ArrayList()

            // The default folder always comes first, even when there are no packets.
            val allData = mutableListOf<ObreFenItem>().also {
                it.add(defaultFolder)
                it.addAll(items)
            }

            MainThread.runOnMain {
                getView()?.setItems(allData)
            }

        }

    }
}
