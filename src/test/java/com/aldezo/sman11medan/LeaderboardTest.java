/*
 * Robolectric tests, logged in as user "1" against the fake server of ServerTest. One test reads
 * the leaderboard rows on the Setting tab and expects the server's order; the other runs the
 * toolbar logout and checks what the session holds afterwards.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aldezo.sman11medan.fragment.FragmentSetting;
import com.aldezo.sman11medan.utility.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeaderboardTest extends ServerTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardListsUsersInServerOrder() {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        await(() -> MainScreenTest.shownFragment(main) instanceof FragmentSetting);
        ListView board = MainScreenTest.shownFragment(main).getView().findViewById(R.id.lvleaderboard);
        await(() -> board.getAdapter() != null);

        // Rank is the row's position plus one: row 0 shows "1" and row 3 shows "4".
        assertEquals(4, board.getAdapter().getCount());
        View first = row(board, 0);
        assertEquals("1", text(first, R.id.txtrank));
        assertEquals("Budi Hartono", text(first, R.id.txtusername));
        // Points are shown with a " Pts" suffix; "75 Pts" for the first user.
        assertEquals("75 Pts", text(first, R.id.txtxp));
        View last = row(board, 3);
        assertEquals("4", text(last, R.id.txtrank));
        assertEquals("Andi Lubis", text(last, R.id.txtusername));
        assertEquals("0 Pts", text(last, R.id.txtxp));
        // The first user's picture is fetched from the fake server.
        await(() -> server.requests.contains("uploads/budi.png"));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        SessionManager session = loginAs("1");
        // Points are set to 120 so that reading "0" afterwards shows that logout reset them.
        session.setxp("120");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0));

        assertFalse(session.isLoggedIn());
        // After logout the user id reads as "" and the points as "0".
        assertEquals("", session.getuserid());
        assertEquals("0", session.getXp());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), opened.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
