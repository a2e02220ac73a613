/*
 * Drives the home screen and the Voice tab against StubServer, checking the lists filled from its
 * data and the screens their clicks start. Presenters load off the main thread, so each check goes
 * through waitFor, which advances the main looper in 20 ms steps for up to ten seconds.
 * startedWith takes the next started activity from the shadow, checks its target class and returns
 * one extra. The Voice tab test also covers loading a second page when the list is scrolled to its
 * end, and syncing in both directions between the tab strip and the ViewPager2.
 */
package app.voice

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.voice2.VoiceCategoryFragment
import app.voice2.VoiceChildFragment
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.MainActivity
import com.miririx.voicechanger.page.main.index.transformer.VoiceTransformerActivity
import com.miririx.voicechanger.page.main.index.tutor.TutorActivity
import com.miririx.voicechanger.page.main.voice.detail.VoicePacketDetailActivity
import github.xuqk.kdtablayout.KDTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import voicelist.VoiceIndexAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoiceTabsTest {
    /**
     * It is lazy, so the plain host activity is built only in tests that use it, and always after
     * startServer has run.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Before
    fun startServer() {
        // Started before each test so the presenters' requests have a server to reach.
        StubServer.start()
    }

    /** Runs the main looper (and its frames) until the condition holds: the presenters load on other threads. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            // idleFor also moves the looper clock forward, so delayed posts run. The sleep gives
            // the loading threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Once ten seconds have passed, this final check fails the test instead of looping on.
        assertTrue(condition())
    }

    private fun show(fragment: Fragment) =
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

    private fun startedWith(screen: Class<*>, key: String, from: FragmentActivity = activity): Any? {
        // nextStartedActivity removes the intent from the shadow's queue, so successive calls see
        // successive starts. If nothing was started, it returns null and the next line throws.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // Returns null when the extra is absent, as the iv_param check expects.
        return intent.extras?.get(key)
    }

    /**
     * Reads the text of the given view id from each attached row, in child order.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun homeShowsTheHomeGroupsPacketsAndItsEntriesOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // FragmentStateAdapter tags its page fragments "f" plus the item id, so "f0" is the first
        // page of the main pager.
        val home = main.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val list = home.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Home", row.findViewById<TextView>(R.id.title).text.toString())
        val grid = row.findViewById<RecyclerView>(R.id.recyclerView)
        // The grid shows three packets from the stub data, in server order.
        assertEquals(listOf("Morning greetings", "Silly squeaks", "Boss voice"), grid.texts(R.id.title))
        assertEquals(listOf("2个声音", "3个声音", "1个声音"), grid.texts(R.id.desc))
        // only the first packet carries a tag
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            (0 until 3).map { grid.getChildAt(it).findViewById<ImageView>(R.id.tagContainer).visibility })

        grid.getChildAt(1).performClick()
        // The second packet opens its detail screen with packetId 2.
        assertEquals(2, startedWith(VoicePacketDetailActivity::class.java, "packetId", main))
        home.findViewById<View>(R.id.iv_param).performClick()
        // iv_param starts the transformer with no initIndex extra, while iv_edit passes 1.
        assertEquals(null, startedWith(VoiceTransformerActivity::class.java, "initIndex", main))
        home.findViewById<View>(R.id.iv_edit).performClick()
        assertEquals(1, startedWith(VoiceTransformerActivity::class.java, "initIndex", main))
        home.findViewById<View>(R.id.banner).performClick()
        // The tutor screen is built from the started intent by peeking, so the next startedWith
        // can still take that intent and check its class.
        val tutor = Robolectric.buildActivity(TutorActivity::class.java, shadowOf(main).peekNextStartedActivity()).setup().get()
        startedWith(TutorActivity::class.java, "", main)
        val steps = ArrayList<View>()
        tutor.window.decorView.findViewsWithText(steps, tutor.getString(R.string.tutor_content), View.FIND_VIEWS_WITH_TEXT)
        // The tutor text must be found exactly once and be laid out with a real height.
        assertTrue(steps.single().isShown && steps.single().height > 0)
        home.findViewById<View>(R.id.rightBottomFunction).performClick()
        startedWith(TutorActivity::class.java, "", main)
        // see-more switches the main screen to the Voice tab
        row.findViewById<View>(R.id.btnSeeMore).performClick()
        // Item 1 of the main pager is the Voice tab.
        assertEquals(1, main.viewPager.currentItem)
    }

    @Test
    fun voiceTabPagesTheCategoriesPacketsUnderTabsThatFollowAndDriveThePager() {
        show(VoiceCategoryFragment())
        // Child 0 of the tab layout is the strip holding one view per tab, each labelled by its
        // content description.
        val strip = activity.findViewById<KDTabLayout>(R.id.tabLayoutId).getChildAt(0) as ViewGroup
        val pager = activity.findViewById<ViewPager2>(R.id.viewPagerId)
        waitFor { strip.childCount > 0 }
        assertEquals(listOf("Funny", "Games", "Daily"), (0 until strip.childCount).map { strip.getChildAt(it).contentDescription })

        // Finds a category's page by the "id" argument it was created with, then returns that
        // page's list.
        fun page(categoryId: Int) = activity.supportFragmentManager.fragments
            .filterIsInstance<VoiceChildFragment>().first { it.requireArguments().getInt("id") == categoryId }
            .requireView().findViewById<RecyclerView>(R.id.voiceList)
        // the first category's first page of 30; scrolling to its end appends page 2
        waitFor { page(1).adapter!!.itemCount == 30 }
        val funny = page(1).adapter as VoiceIndexAdapter
        assertEquals("Silly squeaks", funny.voiceList[0].name)
        // Item 29 is the last of the first page of 30. Reaching it loads page 2, which here adds
        // one item.
        page(1).smoothScrollToPosition(29)
        waitFor { funny.itemCount == 31 }
        assertEquals("Funny clip 30", funny.voiceList[30].name)

        // a tab click moves the pager, the pager moves the tab selection
        strip.getChildAt(2).performClick()
        // Clicking tab 2 moves the pager to page 2. Setting page 1 without animation moves the
        // selection back to tab 1 and clears tab 2.
        waitFor { pager.currentItem == 2 && strip.getChildAt(2).isSelected }
        pager.setCurrentItem(1, false)
        waitFor { strip.getChildAt(1).isSelected && !strip.getChildAt(2).isSelected }

        // Category 2's page holds two packets, and the first one opens packet 3.
        waitFor { page(2).childCount == 2 }
        page(2).getChildAt(0).performClick()
        assertEquals(3, startedWith(VoicePacketDetailActivity::class.java, "packetId"))
    }
}
