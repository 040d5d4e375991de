/*
 * Robolectric tests of the main screen's tabs, its class list, the class room and the Materi,
 * player and Tugas screens the room opens, all run against the local quiz server that ServerTest
 * starts for each test. Each test seeds a session with loginAs or goes through openRoom, builds
 * the activity, then calls await so the main looper runs until the server's replies land. It then
 * checks views, started intents, toasts and the paths in server.requests. Error tests call
 * pointAppAtMissingPath so every request fails, and they count network-error toasts cumulatively
 * across tabs. shownFragment, findWebView and invoke reach into the navigation host, the YouTube
 * view and its JavaScript bridge.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldezo.sman11medan.fragment.FragmentGames;
import com.aldezo.sman11medan.fragment.FragmentKelas;
import com.aldezo.sman11medan.fragment.FragmentSetting;
import com.aldezo.sman11medan.utility.DataManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import java.net.Socket;
import java.util.Arrays;

public class MainScreenTest extends ServerTest {

    /**
     * The nav host's child fragment manager holds the tab fragments, and its primary navigation
     * fragment is the one on screen, so tests check its class instead of the bottom bar's selected
     * item.
     */
    static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void mainOpensOnKelasAndTabsSwitch() {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView classes = main.findViewById(R.id.stickylistheader);
        // The adapter is set only when the class list reply arrives, so reading it before await
        // returns would see null.
        await(() -> classes.getAdapter() != null);

        assertTrue(shownFragment(main) instanceof FragmentKelas);
        assertEquals("Kelas", main.getSupportActionBar().getTitle().toString());
        assertEquals("Siti Aminah", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("XII IPA 1", ((TextView) main.findViewById(R.id.txtKelas)).getText().toString());
        // The seeded data gives Siti's class two rows: row 0 is Matematika, and row 1 is the one
        // masukOpensClassRoomWithRowExtras opens.
        assertEquals(2, classes.getAdapter().getCount());
        assertEquals("Matematika", ((TextView) row(classes, 0).findViewById(R.id.txtMapel)).getText().toString());
        assertEquals("Bu Ratna Sari", ((TextView) row(classes, 0).findViewById(R.id.txtGuru)).getText().toString());
        // The profile photo goes through ImageLoader, over OkHttp, to the server.
        await(() -> server.requests.contains("uploads/siti.png"));
        assertTrue(ImageLoader.with(main) instanceof ImageRequestManager);

        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_games);
        // Selecting a bottom bar item hands the switch to navigation, which does not finish within
        // the call, hence the await.
        await(() -> shownFragment(main) instanceof FragmentGames);
        assertEquals("Games", main.getSupportActionBar().getTitle().toString());

        // Back to the Kelas tab loads the classes again and lists each once.
        main.onBackPressed();
        await(() -> shownFragment(main) instanceof FragmentKelas);
        // The list is looked up again through the fragment now shown, so the check is on the view
        // the tab has after returning, not on the one found before switching.
        ListView again = shownFragment(main).getView().findViewById(R.id.stickylistheader);
        await(() -> again.getAdapter() != null);
        // A count of 4 here would mean the second load had appended to the rows kept from the
        // first.
        assertEquals(2, again.getAdapter().getCount());
    }

    /**
     * The toasts argument is the total since the test began, so each call waits for exactly one
     * more toast and then checks that the newest one is the network error text.
     */
    private static void awaitNetworkError(int toasts) {
        await(() -> ShadowToast.shownToastCount() == toasts);
        assertEquals(NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorOnEachTabShowsNetworkError() {
        loginAs("1");
        // Breaking the URL before the activity is built makes the Kelas tab's very first load
        // fail, giving toast 1.
        pointAppAtMissingPath();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitNetworkError(1);
        // On failure the shimmer placeholder is hidden rather than left running.
        assertEquals(View.GONE, main.findViewById(R.id.shimmer_view_container).getVisibility());

        // Opening the Tugas tab makes its own request, which fails as toast 2.
        View tugas = TaskTest.tugasTab(main);
        awaitNetworkError(2);
        assertEquals(View.GONE, tugas.findViewById(R.id.shimmer_view_container).getVisibility());

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_games);
        await(() -> shownFragment(main) instanceof FragmentGames);
        awaitNetworkError(3);
        // The Games tab's load fails as toast 3; tapping level 0 then fails as toast 4, and no
        // game screen may start.
        GameTest.tapLevel(main, 0);
        awaitNetworkError(4);
        assertNull(shadowOf(main).getNextStartedActivity());

        nav.setSelectedItemId(R.id.navigation_setting);
        await(() -> shownFragment(main) instanceof FragmentSetting);
        awaitNetworkError(5);
        // The latest dialog shown must no longer be showing once the Settings tab's request has
        // failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        loginAs("1");
        // The server is held before setup, so none of the screens' requests can be answered while
        // they are still open.
        Socket hold = holdServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The Tugas tab is left, and then the app closed, before their replies come.
        TaskTest.tugasTab(main);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_games);
        await(() -> shownFragment(main) instanceof FragmentGames);
        // The activity is walked through pause, stop and destroy in that order, so the replies can
        // only reach fragments that are already gone.
        controller.pause().stop().destroy();

        hold.close();
        // Waiting for all three paths proves that each pending request did reach the server after
        // the socket was closed.
        await(() -> server.requests.containsAll(Arrays.asList("getAllClass", "getAllTugas", "getInfo")));
        // settle keeps the looper running for half a second so the late replies are delivered; the
        // test fails only if handling one of them throws.
        settle();
    }

    @Test
    public void masukOpensClassRoomWithRowExtras() {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView classes = main.findViewById(R.id.stickylistheader);
        await(() -> classes.getAdapter() != null);

        row(classes, 1).findViewById(R.id.btnMasuk).performClick();
        // No await is needed here because the click starts the room without a request, and
        // getNextStartedActivity removes the intent it returns.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(ruangKelas.class.getName(), room.getComponent().getClassName());
        // These extras come from row 1's data (class 2, material 3), not from row 0, which shows
        // the button reads its own row.
        assertEquals("2", room.getStringExtra("id_kelas"));
        assertEquals("3", room.getStringExtra("id_materi"));
        assertEquals("Sel dan Jaringan", room.getStringExtra("judul_materi"));
        assertEquals("Pak Joko Susilo", room.getStringExtra("nama_guru"));
        assertEquals("guru_joko.png", room.getStringExtra("foto_guru"));
    }

    @Test
    public void noClassesShowsInfo() {
        // The session is overwritten with class XI IPA 9, for which the seeded data has no
        // classes, so the class list comes back empty.
        loginAs("1").createLoginSession("1", "Siti Aminah", "XI IPA 9", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Tidak Ada Kelas Hari Ini", ShadowToast.getTextOfLatestToast());
        // An empty list shows the info text and hides the list instead of showing an empty one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtInfo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stickylistheader).getVisibility());
    }

    /**
     * Reads a TextView's text from a row built by row or job.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void classRoomListsJobsByType() {
        ruangKelas room = openRoom();

        assertEquals("Limit Fungsi", ((TextView) room.findViewById(R.id.txtJudul)).getText().toString());
        assertEquals("Bu Ratna Sari", ((TextView) room.findViewById(R.id.txtGuru)).getText().toString());
        // The room's four jobs are, in order, a reading material, a video, an open task and a
        // closed task; the tests below use positions 0 to 3 with that meaning.
        assertEquals(4, ((ListView) room.findViewById(R.id.stickylistheader)).getAdapter().getCount());
        assertEquals("Baca Materi", text(job(room, 0), R.id.btnMasuk));
        assertEquals("MATERI", text(job(room, 1), R.id.txtType));
        assertEquals("Lihat Video", text(job(room, 1), R.id.btnMasuk));
        assertEquals("TUGAS", text(job(room, 2), R.id.txtType));
        assertEquals("Kerjakan Tugas", text(job(room, 2), R.id.btnMasuk));
        // The teacher photo is requested from the uploads path using the foto_guru extra that
        // openRoom passed in.
        await(() -> server.requests.contains("uploads/guru_ratna.png"));
    }

    @Test
    public void materialRowOpensMateriWithItsPage() {
        ruangKelas room = openRoom();
        job(room, 0).findViewById(R.id.btnMasuk).performClick();
        // peekNextStartedActivity leaves the intent in place, so the await can keep polling until
        // the button's handler has started Materi.
        await(() -> shadowOf(room).peekNextStartedActivity() != null);

        Intent materi = shadowOf(room).getNextStartedActivity();
        assertEquals(Materi.class.getName(), materi.getComponent().getClassName());
        // DataManager.url is set for each test by ServerTest, so the expected page follows the
        // server's port.
        String page = DataManager.url + "materi/1.html";
        assertEquals(page, materi.getStringExtra("file"));

        // Building Materi from the same intent checks that the file extra is what it loads into
        // its WebView.
        Materi screen = Robolectric.buildActivity(Materi.class, materi).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webviewKu));
        assertEquals(page, web.getLastLoadedUrl());
        assertEquals("Materi", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void materiOfflineShowsToast() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network makes ConnectivityManager report no connection, so Materi shows
        // its toast and must never load a URL.
        connectivity.setActiveNetworkInfo(null);
        Materi screen = Robolectric.buildActivity(Materi.class, new Intent().putExtra("file", DataManager.url + "materi/1.html"))
                .setup().get();

        assertEquals("Tidak Ada Koneksi Internet...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf((WebView) screen.findViewById(R.id.webviewKu)).getLastLoadedUrl());
    }

    @Test
    public void videoRowOpensPlayerThatLoadsTheVideo() {
        ruangKelas room = openRoom();
        job(room, 1).findViewById(R.id.btnMasuk).performClick();
        Intent video = shadowOf(room).getNextStartedActivity();
        assertEquals(player.class.getName(), video.getComponent().getClassName());
        // The video id is taken from the video row's data.
        assertEquals("M7lc1UVf-VE", video.getStringExtra("id_video"));

        player screen = Robolectric.buildActivity(player.class, video).setup().get();
        // The player starts once the system reports the network, as a device does at once.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition holds at once, so await only runs one idle pass, which lets the
        // broadcast's receivers act.
        await(() -> true);
        // The YouTube player view holds its WebView somewhere below it, so findWebView searches
        // its children.
        WebView web = findWebView(screen.findViewById(R.id.youtube_player_view));
        // The page's script reports that the player is ready, as it would once the page loads.
        Object bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        invoke(bridge, "sendYouTubeIFrameAPIReady");
        invoke(bridge, "sendReady");
        // The id may reach the page either as evaluated script or in a loaded URL; String.valueOf
        // turns a null result into "null" instead of throwing.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("M7lc1UVf-VE")
                || String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("M7lc1UVf-VE"));
    }

    /**
     * Depth-first search that returns the first WebView met in child order, or null when the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only public no-argument methods can be reached this way. Any reflective failure, including
     * an exception thrown by the method itself, is rethrown as an AssertionError so the test
     * fails.
     */
    private static void invoke(Object target, String method) {
        try {
            target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void openTaskRowLoadsQuestionsAndOpensTugas() {
        ruangKelas room = openRoom();
        job(room, 2).findViewById(R.id.btnMasuk).performClick();
        // The click fetches the questions before Tugas starts, so the intent appears only after
        // the reply.
        await(() -> shadowOf(room).peekNextStartedActivity() != null);

        Intent quiz = shadowOf(room).getNextStartedActivity();
        assertEquals(Tugas.class.getName(), quiz.getComponent().getClassName());
        assertEquals("1", quiz.getStringExtra("id_kelas"));
        // Three questions are seeded for this task.
        assertEquals(3, DataManager.questionlist.size());
        // The answer key "option2" is turned into that option's text.
        assertEquals("3", DataManager.questionlist.get(0).getJawaban());

        // A second quiz from the same class room gets the server's questions once.
        job(room, 2).findViewById(R.id.btnMasuk).performClick();
        await(() -> shadowOf(room).peekNextStartedActivity() != null);
        // The size stays 3 rather than 6, so the second fetch replaced the list instead of adding
        // to it.
        assertEquals(3, DataManager.questionlist.size());
    }

    @Test
    public void classRoomServerErrorsShowNetworkError() {
        ruangKelas room = openRoom();
        // The room loads with the working URL first, so only the actions of its buttons hit the
        // broken path.
        pointAppAtMissingPath();
        job(room, 0).findViewById(R.id.btnMasuk).performClick();
        awaitNetworkError(1);
        job(room, 2).findViewById(R.id.btnMasuk).performClick();
        awaitNetworkError(2);
        assertNull(shadowOf(room).getNextStartedActivity());
        // The latest dialog, shown while the task was loading, must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This room is built after the URL is broken, so its own job list load fails as toast 3,
        // and both the shimmer and the list are hidden.
        ruangKelas broken = Robolectric.buildActivity(ruangKelas.class, new Intent().putExtra("id_kelas", "1")).setup().get();
        awaitNetworkError(3);
        assertEquals(View.GONE, broken.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.GONE, broken.findViewById(R.id.stickylistheader).getVisibility());
    }

    @Test
    public void closedTaskRowShowsTimeOver() {
        ruangKelas room = openRoom();
        // The closed task is refused on the click itself, without any request, so the toast is
        // already there without an await.
        job(room, 3).findViewById(R.id.btnMasuk).performClick();

        assertEquals("Maaf waktu habis, tugas tidak bisa dikerjakan lagi..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(room).getNextStartedActivity());
        assertTrue(!server.requests.contains("ambilTugas"));
    }
}
