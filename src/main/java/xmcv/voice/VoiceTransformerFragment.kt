package xmcv.voice

import app.mvp.MvpFragment
import com.miririx.voicechanger.R

/**
 * 录音变声页
 */
class VoiceTransformerFragment : MvpFragment(R.layout.voice_fragment_voice_transformer)
