/*
 * Runs RequestBuilder calls against a local stub server to check how LoginManager's token is sent
 * and how error codes surface as ApiException. It also checks how an unknown token or a logout
 * changes the login state. Each test starts the stub server first.
 */
package account.login

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import stub.VoiceApi
import user.ApiException
import user.RequestBuilder

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    /**
     * Uses the path as the base URL, adds each pair as a parameter and returns the body as a
     * String; secure selects the encrypted round trip.
     */
    private fun request(path: String, secure: Boolean, vararg params: Pair<String, Any>): String {
        val builder = RequestBuilder.FACTORY.create().setBaseUrl(path)
        params.forEach { builder.addParam(it.first, it.second) }
        return builder.modelFor(String::class.java).executeSafely(secure, false)
    }

    /**
     * Returns the code of the ApiException the block throws; fail throws when none is thrown, so
     * the trailing 0 is never returned.
     */
    private fun codeOf(block: () -> Unit): Int {
        try {
            block()
        } catch (e: ApiException) {
            return e.code
        }
        fail("no ApiException")
        return 0
    }

    @Test
    fun visitorLoginGivesATokenThatLaterRequestsCarry() {
        // Before any login the server answers with BAD_TOKEN.
        assertEquals(VoiceApi.BAD_TOKEN, codeOf { request("/voice/changer/category", false) })
        LoginManager.loginAsVisitor()
        assertNotNull(LoginManager.token)
        assertTrue(LoginManager.isLoggedIn())
        assertTrue(request("/voice/changer/category", false).contains("categories"))
    }

    @Test
    fun aSecureRequestRoundTripsEncrypted() {
        LoginManager.loginAsVisitor()
        assertTrue(request("/voice/changer/file", true, "packet_id" to 1).contains("voice_url"))
    }

    @Test
    fun anUnknownTokenLogsOut() {
        LoginManager.loginAsVisitor()
        val info = LoginManager.loginInfo!!
        // Keeps the user info but swaps the token for one the server does not know.
        LoginManager.loginInfo = LoginManager.LoginInfo("expired", info.userInfo, false, null)
        assertEquals(VoiceApi.BAD_TOKEN, codeOf { request("/voice/changer/category", false) })
        // Runs work posted to the main looper, where the logout caused by the rejected token is
        // expected to land.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(LoginManager.loginInfo)
        assertEquals("", SPUtils.getInstance("login").getString("login2"))
    }

    @Test
    fun anErrorWithoutAMessageIsAnApiException() {
        // A body with a code and a time but no message must still become an ApiException carrying
        // that code.
        StubServer.start().http().createContext("/no/message") { ex ->
            val body = "{\"code\":${VoiceApi.NOT_FOUND},\"time\":${System.currentTimeMillis() / 1000}}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        assertEquals(VoiceApi.NOT_FOUND, codeOf { request("/no/message", false) })
    }

    @Test
    fun afterALogoutTheSameMemberLogsInAgain() {
        LoginManager.loginAsVisitor()
        val id = LoginManager.memberId
        val events = ArrayList<String>()
        LoginManager.addListener(object : LoginManager.LoginListener {
            override fun onLogin(memberId: Long) {}
            override fun onLoginChanged(memberId: Long, visitor: Boolean, wechat: Boolean) { events.add("in $memberId") }
            override fun onUpdate(memberId: Long) {}
            override fun onLogout(memberId: Long) { events.add("out $memberId") }
        })
        LoginManager.logout(true) {}
        LoginManager.loginAsVisitor()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(id, LoginManager.memberId)
        // The first entry comes before the logout, so the listener is expected to be told of the
        // current login when it is added; the member id is the same after logging in again.
        assertEquals(listOf("in $id", "out $id", "in $id"), events)
    }
}
