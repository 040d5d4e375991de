package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldezo.sman11medan.fragment.FragmentTugas;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

public class TaskTest extends ServerTest {

    /** The Tugas tab's view, once the bottom navigation has switched to it. */
    static View tugasTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_tugas);
        await(() -> MainScreenTest.shownFragment(main) instanceof FragmentTugas);
        return MainScreenTest.shownFragment(main).getView();
    }

    private Task openTask() {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView tasks = tugasTab(main).findViewById(R.id.stickylistheader);
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
        View first = row(tasks, 0);
        assertEquals("Esai Limit", ((TextView) first.findViewById(R.id.txtJudul)).getText().toString());
        assertEquals("2026-12-01", ((TextView) first.findViewById(R.id.txtTanggal)).getText().toString());
        assertEquals("Jelaskan dengan kata sendiri", ((TextView) first.findViewById(R.id.txtDesc)).getText().toString());

        row(tasks, 1).findViewById(R.id.btnMasuk).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Task.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id_soal"));
        Task task = Robolectric.buildActivity(Task.class, opened).setup().get();
        assertEquals("Gambarkan struktur sel hewan.", ((TextView) task.findViewById(R.id.txtSoal)).getText().toString());
        return task;
    }

    @Test
    public void answerWithPhotoReachesServer() {
        Task task = openTask();
        task.findViewById(R.id.btnFoto).performClick();
        Intent pick = shadowOf(task).getNextStartedActivity();
        Uri photo = Uri.parse("content://com.aldezo.test/photo/9");
        shadowOf(task.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(new byte[]{9, 8, 7}));
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        ((EditText) task.findViewById(R.id.etjawaban)).setText("Sel hewan punya membran, inti dan sitoplasma.");
        task.findViewById(R.id.btnKirim).performClick();
        await(task::isFinishing);

        assertEquals("Jawaban terkirim", ShadowToast.getTextOfLatestToast());
        assertEquals("Sel hewan punya membran, inti dan sitoplasma.", server.answers.get("2/1").jawaban);
        assertEquals(3, server.uploads.get(server.answers.get("2/1").photo).length);
    }

    @Test
    public void refusedAnswerShowsMessageAndStays() {
        Task task = openTask();
        task.findViewById(R.id.btnKirim).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Jawaban tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertTrue(!task.isFinishing());
        assertTrue(server.answers.isEmpty());

        // An error reply from the server says so too.
        pointAppAtMissingPath();
        ((EditText) task.findViewById(R.id.etjawaban)).setText("Sel hewan punya inti.");
        task.findViewById(R.id.btnKirim).performClick();
        await(() -> NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!task.isFinishing());
    }

    @Test
    public void noTasksShowsInfo() {
        loginAs("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tugasTab(main);
        await(() -> "Tidak Ada Tugas".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Tidak Ada Tugas", ShadowToast.getTextOfLatestToast());
        TextView info = tab.findViewById(R.id.txtInfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Tidak Ada Tugas", info.getText().toString());
    }
}
