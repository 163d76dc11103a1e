/*
 * Tests API calls against the stub server. Before login, me returns no user and notifications
 * fails; after login, both answer for that user. Account deletion refuses a wrong password and
 * keeps the user, while the right password removes the user and ends the session.
 */
package com.evvavia.app.data

import com.evvavia.app.AppTest
import com.evvavia.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The API calls with no screen of their own. */
class AccountApiTest : AppTest() {
    @Test
    fun meAndNotificationsFollowTheToken() = runBlocking {
        assertNull(Api.service.me().user)
        assertFalse(Api.sawa.notifications().ok)
        val sara = login("sara")
        assertEquals(sara.username, Api.service.me().user!!.username)
        val items = Api.sawa.notifications()
        assertTrue(items.ok)
        // The expected count comes from the stub's own notification rows for this user.
        val mine = StubServer.db.notifications.filter { it.userId == sara.id }
        assertEquals(mine.size, items.items.size)
    }

    @Test
    fun deleteAccountNeedsTheRightPassword() = runBlocking {
        val lina = login("lina")
        val wrong = Api.service.deleteAccount("nope")
        assertFalse(wrong.ok)
        assertTrue(StubServer.db.users.any { it.id == lina.id })
        assertTrue(Api.service.deleteAccount("pass123").ok)
        assertTrue(StubServer.db.users.none { it.id == lina.id })
        // After deletion, me returns no user even though the client still sends its stored token.
        assertNull(Api.service.me().user)
    }
}
