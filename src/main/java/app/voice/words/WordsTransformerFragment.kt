package app.voice.words

import app.mvp.MvpFragment
import com.miririx.voicechanger.R

/**
 * 文字转语音页
 */
class WordsTransformerFragment : MvpFragment(R.layout.voice_fragment_words_transformer)
