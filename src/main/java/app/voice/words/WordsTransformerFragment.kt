/*
 * A text-to-speech screen. The presenter loads speaker groups on an IO coroutine and delivers them
 * to setGroups. A tap on a speaker row remembers that speaker, and the speak button sends the
 * typed text with the speaker's code and type to AiDubbingHelper. On success the helper's path is
 * passed under the "path" key when VoiceTransformerActualActivity opens; on failure a toast shows.
 * The helper is created in onViewCreated and released in onDestroyView, so it lives as long as the
 * view.
 */
package app.voice.words

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.MvpFragment
import com.blankj.utilcode.util.ToastUtils
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.index.transformer.voice.VoiceTransformerActualActivity
import com.miririx.voicechanger.widget.LimitScrollEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xmcv.common.singleClick
import xmcv.dubbing.AiDubbingHelper
import xmcv.model.VoiceTransformerGroup
import xmcv.model.VoiceTransformerItem
import xmcv.navigation.openActivity

/**
 * 文字转语音页：输入文字、选一个发音人，合成的 WAV 交给变声页
 */
class WordsTransformerFragment : MvpFragment(R.layout.voice_fragment_words_transformer), TransformerGroupView {

    private lateinit var dubbingHelper: AiDubbingHelper
    private var speaker: VoiceTransformerItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is registered first, so the getPresenter lookup below finds it.
        registerPresenters(WordsTransformPresenter())
        dubbingHelper = AiDubbingHelper(requireContext())
        // 回调在合成线程上，界面的事回到主线程做
        dubbingHelper.setCallback(object : AiDubbingHelper.Callback {
            override fun onStart() {
            }

            override fun onSuccess(path: String) {
                // Launched in the view's lifecycle scope, so this work is cancelled along with
                // that scope.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    openActivity(VoiceTransformerActualActivity::class.java, mapOf("path" to path))
                }
            }

            override fun onFailure() {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtils.showShort(R.string.voice_text_to_speech_fail)
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.voice_words_rv_speakers).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.voice_words_tv_speak).singleClick { speak() }
        val presenter = getPresenter(WordsTransformPresenter::class.java)
        // The presenter and context are read here on the main thread, so the IO coroutine uses
        // these values instead of calling into the fragment from a worker.
        val context = requireContext()
        // Loading runs on Dispatchers.IO and is handed the dubbing helper as well as the context.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { presenter.loadData(context, dubbingHelper) }
    }

    override fun setGroups(groupList: List<VoiceTransformerGroup>) {
        // Each call replaces the adapter. The remembered speaker is not cleared, so an earlier
        // pick still applies.
        val adapter = TransformerGroupAdapter(groupList, requireContext())
        adapter.setClickListener(object : ItemClickListener<VoiceTransformerItem> {
            override fun onItemClick(datum: VoiceTransformerItem, position: Int) {
                speaker = datum
            }
        })
        // The ?. calls skip the update when the view is already gone.
        view?.findViewById<RecyclerView>(R.id.voice_words_rv_speakers)?.adapter = adapter
    }

    private fun speak() {
        val text = requireView().findViewById<LimitScrollEditText>(R.id.voice_words_et_content).getText()
        val chosen = speaker
        // 空文字由 AiDubbingHelper 提示
        if (chosen == null && text.isNotEmpty()) {
            ToastUtils.showShort(R.string.voice_choose_speaker_toast)
            return
        }
        // Without a speaker the helper gets an empty code and type -1.
        dubbingHelper.speak(text, chosen?.code ?: "", chosen?.type ?: -1)
    }

    override fun onDestroyView() {
        // The helper is released before the superclass tears the view down.
        dubbingHelper.release()
        super.onDestroyView()
    }
}
