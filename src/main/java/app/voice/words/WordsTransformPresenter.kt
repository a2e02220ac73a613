/*
 * Builds the speaker list for the words screen by reading the speaker.json asset and parsing it
 * with Gson into speaker records. Each record becomes a VoiceTransformerItem whose icon is found
 * by name among the mipmap resources, and all items go into one group. The group list reaches the
 * attached view on the main dispatcher, while read failures are only logged.
 */
package app.voice.words

import android.content.Context
import com.google.gson.Gson
import com.miririx.voicechanger.page.main.index.transformer.words.HAEAiDubbingSpeakerExtend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xmcv.dubbing.AiDubbingHelper
import xmcv.model.VoiceTransformerGroup
import xmcv.model.VoiceTransformerItem
import java.io.IOException

class WordsTransformPresenter : TransformerGroupPresenter() {
    suspend fun loadData(
        context: Context,
        dubbingHelper: AiDubbingHelper,
    ) {
        try {
            val groups = mutableListOf<VoiceTransformerGroup>()
            val items = mutableListOf<VoiceTransformerItem>()
            val inputStream = context.assets.open("speaker.json")
            val size = inputStream.available()
            //创建buffer字节数组
            val buffer = ByteArray(size)
            //将inputStream读取到buffer中
            inputStream.use { it.read(buffer) }
            //将buffer字节数组转换为字符串
            val content = String(buffer, Charsets.UTF_8)
            val speakerData =
                Gson().fromJson<Array<HAEAiDubbingSpeakerExtend>>(
                    content,
                    Array<HAEAiDubbingSpeakerExtend>::class.java,
                )
            speakerData.forEach {
                // getIdentifier returns 0 when no mipmap has this name, so such an item carries
                // resource id 0.
                val resourceId = context.resources.getIdentifier(it.idName, "mipmap", context.packageName)
                items.add(
                    VoiceTransformerItem(resourceId, it.mSpeakerDesc, it.mSpeakerDesc, Integer.parseInt(it.mName), false),
                )
            }
            groups.add(VoiceTransformerGroup("热门", items))
            // Switching to Main lets the view be updated even when the caller runs on a background
            // dispatcher.
            withContext(Dispatchers.Main) {
                getView()?.setGroups(groups)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
