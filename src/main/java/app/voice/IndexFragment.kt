/*
 * Home screen fragment that shows voice groups in a RecyclerView and routes taps to other screens.
 * When its view is created, it registers an IndexPresenter, wires up the list adapter and click
 * targets, and then asks the presenter to load data. The presenter calls back through showVoices,
 * which replaces the adapter's items. Adapter callbacks either switch the host MainActivity's
 * bottom navigation to the voice tab or open a packet detail screen, and header views open the
 * transformer or tutorial screens.
 */
package app.voice

import android.os.Bundle
import android.view.View
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.MainActivity
import com.miririx.voicechanger.page.main.index.transformer.VoiceTransformerActivity
import com.miririx.voicechanger.page.main.index.tutor.TutorActivity
import com.miririx.voicechanger.page.main.voice.detail.VoicePacketDetailActivity
import com.miririx.voicechanger.widget.BottomNavGroup
import androidx.recyclerview.widget.RecyclerView
import app.mvp.MvpFragment
import xmcv.navigation.openActivity
import xmcv.common.setOnClickListener

/**
 * 首页Fragment
 *
 */
class IndexFragment : MvpFragment(R.layout.voice_fragment_index), VoiceListView {

    /**
     * The adapter is built on first access in setupRecyclerView with an empty list, so the list
     * shows nothing until showVoices supplies data.
     */
    private val adapter: VoiceCategoryAdapter by lazy {
        VoiceCategoryAdapter(
            ArrayList(),
            {
                // Outside a MainActivity host this callback does nothing.
                if (activity is MainActivity)
                    (activity as MainActivity).selectNavType(BottomNavGroup.NavType.VOICE)
            },
            {
                // Passes the tapped item's id under the packetId extra.
                openActivity(VoicePacketDetailActivity::class.java, mapOf("packetId" to it.id))
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must be added before getPresenter(IndexPresenter::class.java) looks it up below.
        registerPresenters(IndexPresenter())

        setupRecyclerView()
        bindClickListeners()

        // Runs last so the adapter is already attached before any result can reach showVoices.
        getPresenter(IndexPresenter::class.java).loadListData()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    private fun bindClickListeners() {
        requireView().findViewById<View>(R.id.iv_param).setOnClickListener(::openVoiceTransformer)
        requireView().findViewById<View>(R.id.iv_edit).setOnClickListener(::openVoiceTransformerWithIndex)
        // 监听教程入口的点击事件
        val jumpViews = arrayOf<View>(requireView().findViewById<View>(R.id.banner), requireView().findViewById<View>(R.id.rightBottomFunction))
        setOnClickListener(jumpViews) { openTutor(it) }
    }

    /*
        ------------------View style method------------------
     */

    override fun showVoices(dataList: List<VoiceGroup>) {
        adapter.updateItems(dataList)
    }

    /*
        ------------------Listener------------------
     */

    /**
     * 变音
     */
    private fun openVoiceTransformer(view: View) {
        openActivity(VoiceTransformerActivity::class.java)
    }

    /**
     * 变音，初始索引为1
     */
    private fun openVoiceTransformerWithIndex(view: View) {
        openActivity(VoiceTransformerActivity::class.java, mapOf("initIndex" to 1))
    }

    /**
     * 教程
     */
    private fun openTutor(view: View) {
        openActivity(TutorActivity::class.java)
    }

}
