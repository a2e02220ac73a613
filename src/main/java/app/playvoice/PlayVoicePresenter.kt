/*
 * Passes a named audio path to the listener as a PlayItem. An empty path only shows a toast;
 * otherwise, after a one-second delay, a local path is passed on directly, while an http(s) path
 * is first downloaded through AudioFiles and any failure is shown as a toast.
 */
package app.playvoice

import app.audio.AudioFiles
import app.core.MainThread
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.delay

class PlayVoicePresenter(private val name: String? = null,
                         private val path: String? = null) : BasePresenter() {

    fun loadData() {
        if (path.isNullOrEmpty()) {
            ToastUtils.showShort("文件路径错误~")
            return
        }
        execUntilEnd(true) {
            delay(1000)
            if (!path.startsWith("http") && !path.startsWith("https")) {
                MainThread.runOnMain {
                    // Without a given name, fall back to the file name, the part after the last slash
                    val fileName = if (name.isNullOrEmpty()) path.substringAfterLast('/') else name
                    listener?.onPlayItem(PlayItem(path, fileName))
                }
                return@execUntilEnd
            }
            // The listener gets the path and name from the download callback, not the originals,
            // and is called on the main thread.
            AudioFiles.INSTANCE.downloadAudio(path, name, { itemPath, itemName ->
                MainThread.runOnMain {
                    listener?.onPlayItem(PlayItem(itemPath, itemName))
                }
            }, {
                ToastUtils.showShort(it)
            })
        }
    }
}
