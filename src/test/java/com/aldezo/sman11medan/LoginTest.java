/*
 * Robolectric tests of sign-in and sign-up against the fake server of ServerTest. login builds a
 * new Login, fills both fields and taps the button. register opens Register through Login's
 * sign-up link, using the intent Login started, and fills every field but gender. Results are read
 * back from the session, the toasts, field errors, started intents and the server's stored users
 * and uploads.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.aldezo.sman11medan.utility.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

public class LoginTest extends ServerTest {

    /**
     * A new Login on each call, so nothing typed earlier carries over.
     */
    private Login login(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etemail)).setText(email);
        ((EditText) login.findViewById(R.id.etpassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void goodLoginStoresSessionAndOpensMain() {
        Login login = login("siti@sman11.sch.id", "rahasia1");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        SessionManager session = new SessionManager(login);
        assertTrue(session.isLoggedIn());
        assertEquals("1", session.getuserid());
        assertEquals("Siti Aminah", session.getNamalengkap());
        assertEquals("XII IPA 1", session.getKelas());
        // The session holds a full URL, built from the fake server's local port and the upload
        // path.
        assertEquals("http://127.0.0.1:" + server.port() + "/uploads/siti.png", session.getPhotourl());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsFieldError() {
        Login login = login("siti@sman11.sch.id", "salah123");
        EditText password = login.findViewById(R.id.etpassword);
        await(() -> password.getError() != null);

        // A rejected password is shown as a field error, not a toast.
        assertEquals("UserName or Password invalid", password.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void formChecksStopBeforeAnyRequest() {
        // A 3-character password fails the length check (3 < 6) before the email format is
        // checked.
        Login shortPassword = login("siti@sman11.sch.id", "123");
        assertEquals("Please enter valid password", ((EditText) shortPassword.findViewById(R.id.etpassword)).getError().toString());

        // "siti.sman11" passes the length checks but has no "@", so the format check rejects it;
        // the network check before it must pass for this error to appear.
        Login noAt = login("siti.sman11", "rahasia1");
        assertEquals("Please enter valid email", ((EditText) noAt.findViewById(R.id.etemail)).getError().toString());

        // Failed checks stop before any dialog or request.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.requests.isEmpty());
    }

    private Register register(String email) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.sign_up).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(Register.class.getName(), opened.getComponent().getClassName());

        Register register = Robolectric.buildActivity(Register.class, opened).setup().get();
        ((EditText) register.findViewById(R.id.etemail)).setText(email);
        ((EditText) register.findViewById(R.id.etnama)).setText("Dewi Purba");
        ((EditText) register.findViewById(R.id.etpassword)).setText("rahasia9");
        ((EditText) register.findViewById(R.id.etkelas)).setText("XII IPA 1");
        return register;
    }

    @Test
    public void registeredUserWithPhotoCanLogIn() {
        Register register = register("dewi@sman11.sch.id");
        register.findViewById(R.id.btnFoto).performClick();
        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://com.aldezo.test/photo/7");
        byte[] bytes = {1, 2, 3, 4, 5};
        // Makes openInputStream on this Uri return the five bytes, each time it is called.
        shadowOf(register.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        // Sends the result for the picker intent back to Register, so onActivityResult stores the
        // Uri.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        register.findViewById(R.id.btnDaftar).performClick();
        // Finishing happens only on the success path.
        await(register::isFinishing);

        assertEquals(Login.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Pendaftaran berhasil, silakan login", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.user("dewi@sman11.sch.id"));
        assertEquals("Laki-laki", server.user("dewi@sman11.sch.id").gender);
        // The stored upload has all 5 bytes, so the whole stream was sent.
        assertEquals(5, server.uploads.get(server.user("dewi@sman11.sch.id").profile).length);

        // The new account signs in with the password it was registered with.
        Login login = login("dewi@sman11.sch.id", "rahasia9");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Dewi Purba", new SessionManager(login).getNamalengkap());
    }

    @Test
    public void takenEmailShowsServerMessage() {
        Register register = register("siti@sman11.sch.id");
        register.findViewById(R.id.btnDaftar).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // A taken email shows the server's message, and the form stays open.
        assertEquals("Email sudah terdaftar", ShadowToast.getTextOfLatestToast());
        assertTrue(!register.isFinishing());

        // An error reply from the server says so too.
        pointAppAtMissingPath();
        register.findViewById(R.id.btnDaftar).performClick();
        // The missing path returns no body, which goes through onFailure to the network-error
        // toast.
        await(() -> NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!register.isFinishing());
    }
}
