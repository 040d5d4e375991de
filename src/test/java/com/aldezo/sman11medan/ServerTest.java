/*
 * Base for the server-backed tests. Before each test it starts QuizServer on a free port from the
 * seeded data file and rewrites DataManager's static URL fields to point at it, then stops the
 * server afterwards. It also provides helpers to seed a session, build list rows, open the
 * Matematika room, and await or settle, which keep the main looper running while network replies
 * come in on other threads. The static block runs once, before any test in the class loader uses
 * Retrofit.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/**
 * Starts the stand-in quiz API server for each test and points the app's DataManager at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * The exact toast text the app shows when a request fails.
     */
    static final String NETWORK_ERROR = "Network Error, Please try again..";

    protected QuizServer server;

    static {
        // Retrofit picks its platform once, from java.vm.name: as on a device, its callbacks then
        // arrive on the main looper. The JVM's own name is put back for OkHttp.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true runs Retrofit's static initializer now, while the property still reads
            // Dalvik.
            Class.forName("retrofit2.Platform", true, ServerTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            // The property is restored in finally, so the real JVM name comes back even if loading
            // fails.
            System.setProperty("java.vm.name", vm);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and server.port() reports the one chosen; the
        // data file path is resolved against the working directory.
        server = QuizServer.start(0, Paths.get("stubs/server/quizserver/data.txt"));
        pointAppAt("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void pointAppAt(String url) {
        DataManager.url = url;
        DataManager.photourl = url + "uploads/";
        DataManager.url_foto_guru = url + "uploads/";
        DataManager.ques_photo = url + "uploads/";
        DataManager.menang_game = url + "menang/";
        DataManager.kalah_game = url + "kalah/";
    }

    /** Points the app at a path of the server where every request is answered with 404. */
    protected void pointAppAtMissingPath() {
        pointAppAt("http://127.0.0.1:" + server.port() + "/rusak/");
    }

    /**
     * Keeps the server busy with a request whose body never comes, so the app's requests wait
     * behind it until the returned socket is closed.
     */
    protected Socket holdServer() throws IOException {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.port());
        // The header promises a 9-byte body that is never sent, so the server keeps waiting on
        // this request.
        socket.getOutputStream().write("POST /tahan HTTP/1.1\r\nHost: tes\r\nContent-Length: 9\r\n\r\n"
                .getBytes(StandardCharsets.US_ASCII));
        // Returning only after the server has logged "tahan" ensures the hold is in place before
        // the app sends anything.
        await(() -> server.requests.contains("tahan"));
        return socket;
    }

    /** Stores the session of a seeded user, as Login does after a good login. */
    protected SessionManager loginAs(String userid) {
        QuizServer.User u = server.user(userid);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The profile path is joined to this test's base URL, so the photo is fetched from the
        // local server.
        session.createLoginSession(u.userid, u.nama, u.kelas, DataManager.url + u.profile);
        return session;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on every call; clicks on these
        // rows still run the handlers the adapter attaches.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the Matematika class room of XII IPA 1 for Siti, as its "Masuk" button does. */
    protected ruangKelas openRoom() {
        loginAs("1");
        Intent intent = new Intent()
                .putExtra("id_kelas", "1").putExtra("id_materi", "1").putExtra("judul_materi", "Limit Fungsi")
                .putExtra("nama_guru", "Bu Ratna Sari").putExtra("foto_guru", "guru_ratna.png");
        ruangKelas room = Robolectric.buildActivity(ruangKelas.class, intent).setup().get();
        ListView jobs = room.findViewById(R.id.stickylistheader);
        await(() -> jobs.getAdapter() != null);
        return room;
    }

    static View job(ruangKelas room, int position) {
        return row((ListView) room.findViewById(R.id.stickylistheader), position);
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void await(BooleanSupplier condition) {
        // A 10-second real-time limit, after which fail throws and ends the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Running the main looper delivers callbacks posted there, and the short sleep gives
            // the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle pass runs any work posted by the last callback, even when the condition
        // already held on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for replies that leave nothing to wait for. */
    protected static void settle() {
        // The condition depends only on time, so the looper is kept running for 500 ms.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
