/*
 * Robolectric tests of the Tugas quiz screen. They cover opening it from the class room's open
 * task, answering, the per-question countdown, pause and resume, Back, and the score and
 * attendance reports sent at the end. openQuiz keeps the activity controller in a field so tests
 * can pause and resume it. answer picks an option by comparing its text with quiz.answer, and wait
 * advances the main looper's clock so countdowns and post-answer delays run without real time
 * passing. In these tests a right answer is followed by a three-second wait before the next
 * question, a wrong one by a four-second wait.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldezo.sman11medan.utility.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class QuizTest extends ServerTest {

    /**
     * The four option views, in the order in which answer scans them.
     */
    private static final int[] OPTIONS = {R.id.taOpt5, R.id.taOpt6, R.id.taOpt7, R.id.taOpt8};
    private static final String FIRST = "Berapa limit x+1 untuk x mendekati 2?";
    private static final String SECOND = "Berapa limit 2x untuk x mendekati 3?";

    /**
     * Set by openQuiz, so tests can drive the quiz's lifecycle.
     */
    private ActivityController<Tugas> controller;

    /** Opens the open task of the class room, and answers the read-first dialog. */
    private Tugas openQuiz(int button) {
        ruangKelas room = openRoom();
        job(room, 2).findViewById(R.id.btnMasuk).performClick();
        await(() -> shadowOf(room).peekNextStartedActivity() != null);
        // The intent the room started is used, so the quiz gets exactly the extras the room sends.
        controller = Robolectric.buildActivity(Tugas.class, shadowOf(room).getNextStartedActivity()).setup();
        Tugas quiz = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Sudah membaca materi ?"));
        // BUTTON_POSITIVE starts the quiz; BUTTON_NEGATIVE closes it, as
        // belumClosesAndEmptiesTheList checks.
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper, so the first question is shown when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    /**
     * With right true it clicks the first option whose text equals quiz.answer, otherwise the
     * first option that differs; if none qualifies, nothing is clicked.
     */
    private static void answer(Tugas quiz, boolean right) {
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            if (option.getText().toString().equals(quiz.answer) == right) {
                option.performClick();
                return;
            }
        }
    }

    private static String question(Tugas quiz) {
        return ((TextView) quiz.findViewById(R.id.taque)).getText().toString();
    }

    /**
     * Every dialog shown so far is checked, not only the latest one, since the quiz may have
     * opened several.
     */
    private static void assertNoDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * idleFor moves the looper's clock forward by the given seconds and runs every task that falls
     * due, so the timers fire in order without the test sleeping.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent finish(Tugas quiz) {
        // Both the result intent and a toast must appear, because the score and the attendance
        // come back as separate replies.
        await(() -> shadowOf(quiz).peekNextStartedActivity() != null && ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(quiz).getNextStartedActivity();
    }

    @Test
    public void wholeQuizSendsScoreAndAttendanceThenShowsCounts() {
        Tugas quiz = openQuiz(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FIRST, question(quiz));
        // The first question's picture comes from the server; the second has none.
        ImageView picture = quiz.findViewById(R.id.imgSoal);
        assertEquals(View.VISIBLE, picture.getVisibility());
        await(() -> server.requests.contains("uploads/soal_limit.png"));

        answer(quiz, true);
        TextView tapped = quiz.findViewById(OPTIONS[0]);
        // After a tap the options stay shut until the next question.
        assertTrue(!tapped.isClickable());
        wait(3);
        assertEquals(SECOND, question(quiz));
        assertEquals(View.GONE, picture.getVisibility());
        // The answers go right, wrong, right, which is why the result below is two right and one
        // wrong.
        answer(quiz, false);
        wait(4);
        answer(quiz, true);
        wait(3);

        Intent done = finish(quiz);
        assertEquals(selesai.class.getName(), done.getComponent().getClassName());
        assertEquals("2", done.getStringExtra("benar"));
        assertEquals("1", done.getStringExtra("salah"));
        // The server stored the pair of right and wrong counts under the key "1/1".
        assertArrayEquals(new String[]{"2", "1"}, server.grades.get("1/1"));
        assertTrue(server.attendance.contains("1/1"));
        assertEquals("Anda sudah terabsen secara otomatis..", ShadowToast.getTextOfLatestToast());
        assertNoDialogShowing();

        // The result screen shows the counts from the intent, and its Selesai button goes back to
        // MainActivity.
        selesai result = Robolectric.buildActivity(selesai.class, done).setup().get();
        assertEquals("2", ((TextView) result.findViewById(R.id.txtright)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.txtwrong)).getText().toString());
        result.findViewById(R.id.btnSelesai).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timedOutQuestionCountsNeitherAndRepeatAttendanceShowsMessage() {
        // Seeding attendance makes the server answer that Siti has already attended, which changes
        // the final toast.
        server.attendance.add("1/1");
        Tugas quiz = openQuiz(DialogInterface.BUTTON_POSITIVE);
        // Staying after Back starts the countdown again; once it runs out the options stay shut.
        quiz.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the full DataManager.timer_tugas seconds the time is up and the options are shut;
        // one more second then brings the second question.
        wait(Integer.parseInt(DataManager.timer_tugas));
        assertFalse(((TextView) quiz.findViewById(OPTIONS[0])).isClickable());
        wait(1);
        assertEquals(SECOND, question(quiz));
        answer(quiz, true);
        wait(3);
        answer(quiz, true);
        wait(3);

        Intent done = finish(quiz);
        // The timed-out question counts as neither, so three questions give two right and zero
        // wrong.
        assertEquals("2", done.getStringExtra("benar"));
        assertEquals("0", done.getStringExtra("salah"));
        assertEquals("Anda sudah absen di kelas ini", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausedQuizHoldsItsQuestionAndGoesOnAfterResume() {
        Tugas quiz = openQuiz(DialogInterface.BUTTON_POSITIVE);
        wait(10);
        // While paused the countdown stands still: 60 seconds pass and the first question stays.
        controller.pause();
        wait(60);
        assertEquals(FIRST, question(quiz));
        // The question counts down again from the 21 seconds it had left.
        controller.resume();
        // 22 seconds is one more than the 21 left after the first 10.
        wait(22);
        assertEquals(SECOND, question(quiz));

        answer(quiz, true);
        // Pausing during the wait after an answer also holds that wait; after resume the move to
        // the third question comes within one second.
        controller.pause();
        wait(5);
        assertEquals(SECOND, question(quiz));
        controller.resume();
        wait(1);
        assertEquals("Berapa limit x*x untuk x mendekati 3?", question(quiz));
    }

    @Test
    public void serverErrorAtTheEndClosesDialogsAndShowsNetworkError() {
        Tugas quiz = openQuiz(DialogInterface.BUTTON_POSITIVE);
        answer(quiz, true);
        wait(3);
        answer(quiz, false);
        wait(4);
        // The URL is broken only before the last answer, so just the end-of-quiz reports fail.
        pointAppAtMissingPath();
        answer(quiz, true);
        wait(3);

        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertNoDialogShowing();
        assertNull(shadowOf(quiz).getNextStartedActivity());
        // No grades were stored, so the score was not sent.
        assertTrue(server.grades.isEmpty());
    }

    @Test
    public void belumClosesAndEmptiesTheList() {
        Tugas quiz = openQuiz(DialogInterface.BUTTON_NEGATIVE);

        // Choosing not to start closes the screen and empties the shared question list.
        assertTrue(quiz.isFinishing());
        assertTrue(DataManager.questionlist.isEmpty());
    }

    @Test
    public void backDuringQuizAsksThenReturnsToMain() {
        Tugas quiz = openQuiz(DialogInterface.BUTTON_POSITIVE);
        answer(quiz, true);
        quiz.onBackPressed();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming Exit starts MainActivity and finishes the quiz.
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // The answer's wait ends after leaving, and moves on no more.
        wait(4);
        // The quiz is still on the first question here.
        assertEquals(FIRST, question(quiz));
    }
}
