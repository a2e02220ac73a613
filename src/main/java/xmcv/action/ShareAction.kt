package xmcv.action

import app.voice.detail.VoicePacketFile

/**
 * Which share button of a voice row was tapped, with the row's file.
 */
sealed class ShareAction(val file: VoicePacketFile) {
    class ShareOne(file: VoicePacketFile) : ShareAction(file)

    class ShareTwo(file: VoicePacketFile) : ShareAction(file)
}
