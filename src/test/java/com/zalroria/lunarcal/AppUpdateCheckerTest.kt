/*
 * Tests AppUpdateChecker against a local server. serve starts UpdateServer with a given version
 * code and points the lunarcal.update.url property at it. check waits on the main looper until the
 * background thread calls back. The first test expects true for 11, false for 10 and null once the
 * server is stopped. The second expects MainActivity's update menu item and the Information page's
 * status text to appear and to open the store link.
 */
package com.zalroria.lunarcal

import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckerTest {
    /**
     * Holds the property value from before the tests, so stopServer can put it back after each
     * one.
     */
    private val closedUrl = System.getProperty("lunarcal.update.url")
    private var server: HttpServer? = null

    private fun serve(versionCode: Int) {
        // A second serve call replaces the running server, so the old one is stopped before its
        // reference is overwritten.
        server?.stop(0)
        server = UpdateServer.start(0, versionCode)
        System.setProperty("lunarcal.update.url", "http://localhost:${server!!.address.port}/version")
    }

    @After
    fun stopServer() {
        server?.stop(0)
        System.setProperty("lunarcal.update.url", closedUrl)
    }

    /** Idles the main looper until the background check has called back. */
    private fun awaitMain(done: () -> Boolean) {
        // The callback is posted from another thread at an unknown time, so this polls with short
        // sleeps and idles the looper each round. The 15 second deadline is above the checker's 10
        // second connect or read timeout.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        // Fails the test when the deadline passed and the callback never ran.
        assertTrue(done())
    }

    private fun check(): Boolean? {
        var result: Boolean? = null
        // called is kept apart from result because null is itself a valid answer, meaning the
        // check failed.
        var called = false
        AppUpdateChecker.checkForAppUpdate(RuntimeEnvironment.getApplication()) { result = it; called = true }
        awaitMain { called }
        return result
    }

    @Test
    fun comparesTheServedVersionCodeWithThisBuild() {
        serve(11)
        assertEquals(true, check())
        serve(10)
        assertEquals(false, check())
        // With the server stopped, the connection fails, so the callback receives null.
        server!!.stop(0)
        assertNull(check())
    }

    @Test
    fun foundUpdateShowsTheMenuItemAndTheInformationStatus() {
        serve(11)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { main.updateAvailable }
        // Runs anything still queued on the main looper before the menu is read.
        ShadowLooper.idleMainLooper()
        val update = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.nav_update)
        assertTrue(update.isVisible)
        // The update item's first three title characters carry exactly one image span.
        assertEquals(1, (update.title as Spanned).getSpans(0, 3, ImageSpan::class.java).size)
        shadowOf(main).clickMenuItem(R.id.nav_update)
        assertEquals("https://store.example/?q=com.zalroria.lunarcal", shadowOf(main).nextStartedActivity.dataString)

        val information = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        // The status is the page's last text
        val status = allViews(information.window.decorView).filterIsInstance<TextView>().last()
        awaitMain { status.text == information.getString(R.string.update_available) }
        status.performClick()
        assertEquals("https://store.example/?q=com.zalroria.lunarcal", shadowOf(information).nextStartedActivity.dataString)
    }
}
