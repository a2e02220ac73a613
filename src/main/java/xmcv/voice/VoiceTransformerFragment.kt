/*
 * Records microphone audio into a raw PCM file on a background coroutine, wraps it as a WAV file,
 * deletes the PCM and then opens the voice-changing activity with the WAV path. The volatile
 * recording flag is the only link between the button on the main thread and the read loop on the
 * IO thread. record() sets it to start a session, and a second tap or onDestroyView clears it to
 * end the loop. record() is reached only after the microphone permission is granted.
 */
package xmcv.voice

import android.Manifest
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.mvp.MvpFragment
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.index.transformer.voice.VoiceTransformerActualActivity
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xmcv.audio.WaveFileConverter
import xmcv.common.singleClick
import xmcv.navigation.openActivity
import java.io.File
import java.io.FileOutputStream

/**
 * 录音变声页：点一下开始录音（16 kHz 单声道 16 位），再点一下结束，录好的 WAV 交给变声页
 */
class VoiceTransformerFragment : MvpFragment(R.layout.voice_fragment_voice_transformer) {

    /**
     * Volatile so the IO read loop sees the false written by the main thread.
     */
    @Volatile
    private var recording = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.voice_record_button).singleClick {
            // A tap while recording only clears the flag; the coroutine then finishes the file,
            // converts it and resets the button text.
            if (recording) {
                recording = false
            } else {
                PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                    .request { allGranted, _, _ -> if (allGranted) record() }
            }
        }
    }

    private fun record() {
        val dir = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "AudioEdit/record")
        dir.mkdirs()
        // One timestamp names both files, so each PCM file pairs with exactly one WAV file.
        val name = System.currentTimeMillis().toString()
        val pcmPath = File(dir, "$name.pcm").absolutePath
        val wavPath = File(dir, "$name.wav").absolutePath
        recording = true
        showRecording(true)
        // Tied to the view lifecycle: once the view is destroyed the loop stops, and withContext
        // then throws on the cancelled job, so no activity is opened.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
            val buffer = ByteArray(size)
            FileOutputStream(pcmPath).use { out ->
                recorder.startRecording()
                while (recording && isActive) {
                    // Only positive counts are written; zero or a negative error code from read is
                    // skipped and the loop reads again.
                    val read = recorder.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        out.write(buffer, 0, read)
                    }
                }
                recorder.stop()
            }
            recorder.release()
            // The same rate, channel and encoding are passed so the WAV header matches the
            // samples; at 16000 Hz mono 16-bit that is 32000 bytes per second.
            WaveFileConverter.convertWaveFile(pcmPath, wavPath, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            File(pcmPath).delete()
            withContext(Dispatchers.Main) {
                showRecording(false)
                openActivity(VoiceTransformerActualActivity::class.java, mapOf("path" to wavPath))
            }
        }
    }

    private fun showRecording(on: Boolean) {
        view?.findViewById<TextView>(R.id.voice_record_button)
            ?.setText(if (on) R.string.voice_record_stop else R.string.voice_record_start)
    }

    override fun onDestroyView() {
        recording = false
        super.onDestroyView()
    }

    companion object {
        private const val SAMPLE_RATE = 16000
    }
}
