package xmcv.share

import android.content.Context
import android.content.Intent
import com.ss.library.service.ShareService
import xmcv.model.PlayAudioItem

/**
 * Hands the audio to ShareService, which plays it while the chosen app comes to the front.
 */
object ShareManager {
    fun share(context: Context, content: ShareContent) {
        context.startService(Intent(context, ShareService::class.java).putExtra("PlayAudioItem", PlayAudioItem(content.path)))
    }
}
