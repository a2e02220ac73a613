/*
 * Checks that analytics events are held in the record_supply table until an AgreeEvent arrives and
 * then reach the stub SDK in order, and that the install ids are reported only once. It also
 * checks how UserLifeTracker computes the safe period and the user life. Handler loopers are
 * drained through Robolectric shadows so that queued work runs in the test thread.
 */
package analytics

import android.database.DatabaseUtils
import android.os.Looper
import android.os.SystemClock
import com.blankj.utilcode.util.SPUtils
import com.talvilin.lib.app_proxy.analytics.AnalyticsImp
import device.info.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.voice.detail.VoicePacketDetailTest.await
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import stub.TracerApi
import xmcv.event.AgreeEvent
import xmcv.source.UserLifeTracker

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    /**
     * Number of events still waiting in the database.
     */
    private fun queued() = DatabaseUtils.queryNumEntries(RecordStore.database, "record_supply")

    /**
     * Position of the first SDK event whose text starts with the key and a space, or -1 when it
     * was never sent.
     */
    private fun sent(key: String) = xmcv.u4.a.events.indexOfFirst { it.startsWith("$key ") }

    @Test
    fun eventsWaitInTheDatabaseUntilTheUserAgreesThenReachTheSdkInOrderAndTheIdsAreReportedOnce() {
        val analytics = AnalyticsHolder.getAnalytics() as AnalyticsImp
        val dispatch = shadowOf(analytics.dispatchHandler!!.looper)
        // Drains earlier work so that before counts everything already queued.
        dispatch.idle()
        val before = queued()
        analytics.recordEvent("first", "n" to 1)
        analytics.recordEvent("second", mapOf("n" to 2))
        dispatch.idle()
        assertEquals(before + 2, queued())
        assertEquals(-1, sent("first"))

        EventBus.getDefault().post(AgreeEvent(true))
        await { sent("second") >= 0 }
        // NewInstall must be sent ahead of the events queued before agreement.
        assertTrue(sent("NewInstall") in 0 until sent("first"))
        assertTrue(sent("first") < sent("second"))
        assertEquals(0L, queued())
        analytics.recordEvent("third")
        await { sent("third") > sent("second") }

        await { SPUtils.getInstance().getBoolean("report_ssid_and_ryid_suc") }
        assertEquals(1, TracerApi.reports().size)
        // A second upload request must not repeat the report once the success flag is stored.
        analytics.reportHandler!!.sendEmptyMessage(analytics.msgUpload)
        shadowOf(analytics.reportHandler!!.looper).idle()
        assertEquals(1, TracerApi.reports().size)
    }

    @Test
    fun theSafePeriodEndsFiveDaysAfterRegistration() {
        assertTrue(UserLifeTracker.isWithinSafePeriod())
        SPUtils.getInstance().put("key_out_safe_period", true)
        // A registration six days back is past the five-day period; raising the period to seven
        // days brings it back inside.
        SPUtils.getInstance().put("reg_t_23", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L)
        UserLifeTracker.regTime = 0
        assertFalse(UserLifeTracker.isWithinSafePeriod())
        UserLifeTracker.setSafePeriodDays(7)
        assertTrue(UserLifeTracker.isWithinSafePeriod())
    }

    @Test
    fun afterARebootTheUserLifeCountsFromBoot() {
        // A stored elapsed registration time later than now can only follow a reboot, so the user
        // life is expected to equal the time since boot, on both reads.
        SPUtils.getInstance().put("reg_elapsed_rt", SystemClock.elapsedRealtime() + 3600 * 1000L)
        UserLifeTracker.elapsedRegTime = 0
        assertEquals(SystemClock.elapsedRealtime(), UserLifeTracker.getUserLife())
        UserLifeTracker.elapsedRegTime = 0
        assertEquals(SystemClock.elapsedRealtime(), UserLifeTracker.getUserLife())
    }

    @Test
    fun theMacReadByNameIsHexPairs() {
        // Each byte becomes two uppercase hex digits joined by colons, so 2 gives 02 and 0xAB
        // gives AB.
        val bytes = byteArrayOf(2, 0, 0, 0xAB.toByte(), 0xCD.toByte(), 0xEF.toByte())
        assertEquals("02:00:00:AB:CD:EF", NetworkUtils.bytesToString(bytes))
    }
}
