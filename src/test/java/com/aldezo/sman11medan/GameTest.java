/*
 * Robolectric tests run the game from the Games tab through PlayGame to EndGame, against the fake
 * server of ServerTest. tapLevel logs in as user "1" and taps a level. play takes the intent that
 * the tap started and builds PlayGame from it. answer clicks an option that matches game.answer or
 * one that does not. end builds EndGame from the intent PlayGame started. Time passes only when
 * wait advances the main looper, so the second counts in the tests are exact. controller keeps the
 * latest PlayGame controller, which the tests use to pause and resume it.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldezo.sman11medan.fragment.FragmentGames;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GameTest extends ServerTest {

    /**
     * Checked in this order; answer clicks the first option that fits.
     */
    private static final int[] OPTIONS = {R.id.taOpt5, R.id.taOpt6, R.id.taOpt7, R.id.taOpt8};

    /**
     * Set by play; pause and resume work only after play has run.
     */
    private ActivityController<PlayGame> controller;

    /** Opens the Games tab as Siti (level 2, 40 points) and taps the level at that position. */
    private MainActivity tapLevel(int position) {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_games);
        // Waits until the tab switch has swapped in the Games fragment before reading its views.
        await(() -> MainScreenTest.shownFragment(main) instanceof FragmentGames);
        View tab = MainScreenTest.shownFragment(main).getView();
        TextView score = tab.findViewById(R.id.txtPoint);
        await(() -> score.getText().toString().equals("SCORE : 40"));
        assertEquals("RANK : #2", ((TextView) tab.findViewById(R.id.txtRank)).getText().toString());
        assertEquals("LEVEL : #2", ((TextView) tab.findViewById(R.id.txtLevelku)).getText().toString());
        return tapLevel(main, position);
    }

    /** Taps the level at that position on the Games tab that main shows. */
    static MainActivity tapLevel(MainActivity main, int position) {
        View tab = MainScreenTest.shownFragment(main).getView();
        RecyclerView levels = tab.findViewById(R.id.recyclerView);
        assertEquals(10, levels.getAdapter().getItemCount());
        // A holder is created and bound directly rather than taken from laid-out children, so any
        // of the ten positions can be tapped.
        RecyclerView.ViewHolder holder = levels.getAdapter().onCreateViewHolder(levels, 0);
        levels.getAdapter().onBindViewHolder(holder, position);
        // Positions start at zero and titles at one: position 1 shows "LEVEL 2".
        assertEquals("LEVEL " + (position + 1), ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        holder.itemView.findViewById(R.id.lyt_parent).performClick();
        return main;
    }

    private PlayGame play(int position) {
        return play(tapLevel(position), position);
    }

    private PlayGame play(MainActivity main, int position) {
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayGame.class.getName(), game.getComponent().getClassName());
        // The level extra is the one-based level as a string, for example "1" for position 0.
        assertEquals(String.valueOf(position + 1), game.getStringExtra("level"));

        controller = Robolectric.buildActivity(PlayGame.class, game).setup();
        PlayGame play = controller.get();
        assertEquals("LEVEL " + (position + 1), ((TextView) play.findViewById(R.id.txtLevel)).getText().toString());
        // The countdown figures in the tests are measured from after this wait; wait(10) then
        // leaves about 11 of 21 seconds.
        wait(4);
        return play;
    }

    private static void answer(PlayGame game, boolean right, int delay) {
        for (int id : OPTIONS) {
            TextView option = game.findViewById(id);
            // With right true this clicks the option whose text equals game.answer; with false it
            // clicks the first one that differs. If no option fits, nothing is clicked and no time
            // passes.
            if (option.getText().toString().equals(game.answer) == right) {
                option.performClick();
                wait(delay);
                return;
            }
        }
    }

    private static String question(PlayGame game) {
        return ((TextView) game.findViewById(R.id.taque)).getText().toString();
    }

    private static void wait(int seconds) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due, so
        // timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private EndGame end(PlayGame game) {
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(EndGame.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(EndGame.class, result).setup().get();
    }

    @Test
    public void perfectGameSavesFasterAnswersHigherAndEndsOnSuccess() {
        MainActivity main = tapLevel(1);
        // Drops the game intent from the first tap, so play reads the one started by the second
        // tap.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();
        // A second game from the same Games tab gets the server's five questions once.
        PlayGame game = play(tapLevel(main, 1), 1);
        // The first answer comes with about 11 of 21 seconds left (15 points), the rest at once (20).
        wait(10);
        answer(game, true, 3);
        for (int i = 0; i < 4; i++) {
            answer(game, true, 3);
        }

        EndGame end = end(game);
        // The starting 40 points, plus 15 for the slow first answer and 4 × 20 for the rest: 40 +
        // 15 + 80 = 135.
        assertEquals(135, server.user("1").xp);
        // A perfect game raises the level from 2 to 3.
        assertEquals(3, server.user("1").level);
        assertEquals("Selamat, Anda berhasil", ((TextView) end.findViewById(R.id.txtresult)).getText().toString());
        await(() -> server.requests.contains("menang/menang2.png"));

        // The up button on EndGame opens MainActivity.
        end.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameWithWrongAnswerEndsOnFailureAndSavesNothing() {
        PlayGame game = play(0);
        // The first question's picture comes from the server; the next has none.
        ImageView picture = game.findViewById(R.id.imgSoal);
        assertEquals(View.VISIBLE, picture.getVisibility());
        await(() -> server.requests.contains("uploads/soal_tambah.png"));
        // Back asks for confirmation; the negative button keeps the game running.
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Staying starts the countdown again; once it runs out the options stay shut.
        wait(21);
        assertFalse(((TextView) game.findViewById(OPTIONS[0])).isClickable());
        wait(1);
        // One more second brings the second question, which has no picture, so the picture view is
        // gone.
        assertEquals("2 + 3 = ?", question(game));
        assertEquals(View.GONE, picture.getVisibility());
        // The first question ran out and this answer is wrong; the three right answers that follow
        // still end in failure.
        answer(game, false, 4);
        for (int i = 0; i < 3; i++) {
            answer(game, true, 3);
        }

        EndGame end = end(game);
        assertEquals("Maaf, Anda gagal", ((TextView) end.findViewById(R.id.txtresult)).getText().toString());
        await(() -> server.requests.contains("kalah/kalah1.png"));
        // A failed game sends no score request, and the user's points stay at 40.
        assertTrue(!server.requests.contains("saveSkor"));
        assertEquals(40, server.user("1").xp);

        end.onBackPressed();
        Intent back = shadowOf(end).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Back from EndGame opens MainActivity with the "splash" action.
        assertEquals("splash", back.getAction());
    }

    @Test
    public void pausedGameHoldsItsQuestionAndGoesOnAfterResume() {
        PlayGame game = play(0);
        wait(10);
        // The pause comes with 11 seconds left, and the 60 seconds that pass while paused do not
        // count.
        controller.pause();
        wait(60);
        assertEquals("1 + 1 = ?", question(game));
        // The question counts down again from the 11 seconds it had left.
        controller.resume();
        // 12 seconds is one more than the 11 left, so the question runs out and the next one
        // appears.
        wait(12);
        assertEquals("2 + 3 = ?", question(game));

        answer(game, true, 0);
        // The pause comes right after a right answer, so the move to the next question waits until
        // the game resumes.
        controller.pause();
        wait(5);
        assertEquals("2 + 3 = ?", question(game));
        controller.resume();
        wait(1);
        assertEquals("3 x 3 = ?", question(game));

        // Leaving while an answer waits ends the game there.
        answer(game, true, 0);
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(4);
        // After the exit is confirmed, no further question appears; MainActivity is the only
        // activity started and EndGame never opens.
        assertEquals("3 x 3 = ?", question(game));
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void failedScoreSaveClosesDialogAndShowsNetworkError() {
        PlayGame game = play(0);
        for (int i = 0; i < 4; i++) {
            answer(game, true, 3);
        }
        // The last of the five answers is sent after the app points at a missing path, so saving
        // the score fails.
        pointAppAtMissingPath();
        answer(game, true, 3);

        await(() -> NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed save closes the dialog but opens no EndGame, and the points stay at 40.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(40, server.user("1").xp);
    }

    @Test
    public void lockedLevelShowsServerMessage() {
        MainActivity main = tapLevel(2);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // Level 3 is past the user's level 2; the server's message is shown as a toast and no game
        // starts.
        assertEquals("Level 3 belum terbuka", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
