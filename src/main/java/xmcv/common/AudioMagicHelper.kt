/*
 * Wraps a single VoiceFileChanger. initialize creates it once and later calls keep it; changeVoice
 * builds an option that carries only the voice type and passes the input path, output path and
 * callback to the changer.
 */
package xmcv.common

import android.content.Context
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback
import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption
import com.huawei.hms.audioeditor.sdk.VoiceFileChanger
import java.io.File

/**
 * 变声：把一个 WAV 文件变成所选的声音，结果经回调报告（回调在工作线程上）
 */
class AudioMagicHelper {
    private var changer: VoiceFileChanger? = null

    fun initialize(context: Context) {
        if (changer == null) {
            changer = VoiceFileChanger()
        }
    }

    fun changeVoice(type: ChangeVoiceOption.VoiceType, inPath: String, outPath: String, callback: ChangeSoundCallback) {
        // 输出目录要先存在
        File(outPath).parentFile?.mkdirs()
        val option = ChangeVoiceOption()
        option.voiceType = type
        // If initialize was never called, changer is null and the request is skipped without a
        // word, so the callback never fires.
        changer?.changeVoice(option, inPath, outPath, callback)
    }
}
