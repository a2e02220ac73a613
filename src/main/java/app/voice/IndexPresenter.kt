/*
 * Fetches one voice group from the packet endpoint with category 0 and hands it, as a one-item
 * list, to the view on the main thread.
 */
package app.voice

import account.login.LoginManager
import user.RequestBuilder
import app.core.MainThread

class IndexPresenter : BaseVoicePresenter() {

    fun loadListData() {
        execUntilEnd(false) {
            val dataList = listOf(queryPackets())
            // If the view is gone, the safe call drops the result.
            MainThread.post { getView()?.showVoices(dataList) }
        }
    }

    companion object {

        private fun queryPackets(): VoiceGroup {
            val request = RequestBuilder.FACTORY.create()
                .setBaseUrl("/voice/changer/packet")
                .addParam("category_id", 0)
            LoginManager.loginAsVisitor()
            return request.modelFor(VoiceGroup::class.java).executeSafely(false, false)
        }
    }
}
