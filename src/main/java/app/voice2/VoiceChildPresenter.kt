/*
 * Loads one category's voice packets, 30 per page, in a background task and posts each result to
 * the view on the main thread. loadData resets to page 1 and the view replaces its list. loadMore
 * advances the page and the view appends it. If that page came back empty, the counter steps back
 * so the next loadMore requests the same page again.
 */
package app.voice2

import account.login.LoginManager
import user.RequestBuilder
import app.voice.VoiceGroup
import app.core.MainThread

/**
 * 按分类分页加载声音包
 */
class VoiceChildPresenter(
    private val categoryId: Int,
) : VoiceCategoryPresenterBase() {

    //页
    private var page = 1

    fun loadData() {
        page = 1
        execUntilEnd(false) {
            val result = requestPackets(categoryId, page)
            MainThread.runOnMain {
                getView()?.showVoices(result.voices)
            }
        }
    }

    fun loadMore() {
        execUntilEnd(false) {
            // The page is advanced before the request, so page holds the last page requested.
            page++
            val result = requestPackets(categoryId, page)
            MainThread.runOnMain {
                getView()?.showHotVoices(
                    result.voices
                )
            }
            // For example, if page 3 comes back empty, page returns to 2 and the next scroll asks
            // for page 3 again.
            if (!hasItems(result)) {
                page--
            }
        }
    }

    private fun hasItems(group: VoiceGroup): Boolean {
        val items = group.voices
        // A null voices list counts the same as an empty one.
        return !(items == null || items.isEmpty())
    }

    companion object {
        fun requestPackets(categoryId: Int, page: Int): VoiceGroup {
            val builder = RequestBuilder.FACTORY.create()
                .setBaseUrl("/voice/changer/packet")
                .addParam("category_id", categoryId)
                .addParam("page", page)
                .addParam("page_size", 30)
            // Visitor login is done just before every page request is executed.
            LoginManager.loginAsVisitor()
            return builder.modelFor(VoiceGroup::class.java).executeSafely(
                false,
                false
            ) as VoiceGroup
        }
    }
}
