/*
 * Shows one category's voice packets in a grid that reloads on pull-to-refresh and pages in more
 * when scrolling reaches the end. The category id is read from the "id" argument and passed to a
 * VoiceChildPresenter. That presenter must be registered before the first loadData, because both
 * that call and the listeners find it by class. The presenter calls showVoices to replace the list
 * and showHotVoices to append the next page. Tapping an item opens VoicePacketDetailActivity with
 * the item's id as "packetId".
 */
package app.voice2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.voice.detail.VoicePacketDetailActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import voicelist.VoiceIndexAdapter
import app.voice.VoiceData
import app.mvp.MvpFragment
import xmcv.navigation.openActivity
import com.blankj.utilcode.util.SizeUtils

class VoiceChildFragment : MvpFragment(R.layout.voice_voice_child_fragment), VoiceListView {
    private var categoryId: Int = 0
    private var adapter: VoiceIndexAdapter? = null

    private val scrollListener = ScrollListener()

    /**
     * Asks for the next page only once scrolling has stopped with the adapter's last item visible.
     * For example, with 30 items and last visible position 29, 29 + 1 == 30 triggers loadMore.
     */
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The cast throws if voiceList uses any layout manager other than a GridLayoutManager.
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Before setupRecyclerView sets the adapter there is nothing to compare against,
                // so the event is ignored.
                val currentAdapter = adapter ?: return
                if (lastVisibleItemPosition + 1 == currentAdapter.itemCount) {
                    getPresenter(VoiceChildPresenter::class.java).loadMore()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the presenter is built so that it gets the category; with no arguments,
        // categoryId stays 0.
        readArguments()
        registerPresenters(VoiceChildPresenter(categoryId))
        setupRecyclerView()
        getPresenter(VoiceChildPresenter::class.java).loadData()
    }

    private fun setupRecyclerView() {
        val voiceIndexAdapter = VoiceIndexAdapter()
        voiceIndexAdapter.setOnItemClickListener { data ->
            openActivity(
                VoicePacketDetailActivity::class.java,
                mapOf(
                    "packetId" to data.id
                )
            )
        }
        adapter = voiceIndexAdapter
        with(requireView().findViewById<RecyclerView>(R.id.voiceList)) {
            setAdapter(voiceIndexAdapter)
            // The same 13dp, converted to pixels, is used for both the horizontal and the vertical
            // gap between grid items.
            val space = 13f
            addItemDecoration(
                SpacingItemDecoration(
                    Spacing(
                        SizeUtils.dp2px(space), //水平间距
                        SizeUtils.dp2px(space) //垂直间距
                    )
                )
            )
        }
        // A pull reloads from page 1; the spinner is cleared only when showVoices arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getPresenter(VoiceChildPresenter::class.java).loadData() }
        //加载更多
        requireView().findViewById<RecyclerView>(R.id.voiceList).addOnScrollListener(scrollListener)
    }

    private fun readArguments() {
        arguments?.let {
            categoryId = it.getInt("id")
        }
    }

    /**
     * Result of loadData: replaces the whole list and ends any refresh in progress.
     */
    override fun showVoices(dataList: List<VoiceData>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

        adapter?.setVoices(dataList)
    }

    /**
     * Result of loadMore: appends that page after the items already shown.
     */
    override fun showHotVoices(dataList: List<VoiceData>) {
        adapter?.appendVoices(dataList)
    }

    companion object
}
