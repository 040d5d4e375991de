/*
 * Collects the sign-up fields, checks them in attemptRegister and, if they pass, sends them
 * through registerUser as a multipart createUser call. Choosing a photo is a separate step:
 * PhotoPart.pick starts the picker, and onActivityResult stores the returned Uri in photoUri.
 * registerUser reads photoUri only when the request is built, so a photo picked after a failed
 * attempt is still sent on the next try. A progress dialog covers the request and is dismissed in
 * both callbacks. Only a success value of "1" closes the form and opens Login; any other reply
 * leaves the fields filled for another attempt.
 */
package com.aldezo.sman11medan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.aldezo.sman11medan.response.CommonResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.NetworkChecker;
import com.aldezo.sman11medan.utility.PhotoPart;

import java.io.IOException;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-up form opened from Login: sends email, name, password, class, gender and an optional photo
 * with createUser, then returns to Login.
 */
public class Register extends Activity implements View.OnClickListener {

    NetworkChecker networkChecker;

    EditText emailField;
    EditText namaField;
    EditText passwordField;
    EditText kelasField;
    RadioGroup genderGroup;
    ImageView photoView;

    Button photoButton;
    Button registerButton;

    ProgressDialog progressDialog;

    /**
     * Null until a pick succeeds; a later pick replaces it, and a cancelled pick leaves it as it
     * was.
     */
    Uri photoUri;

    /**
     * Same checks and order as Login.attemptLogin.
     */
    public void attemptRegister() {
        // An empty field gives an empty string, which fails the length checks below rather than
        // throwing.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // Runs before any check, so the keyboard is kept hidden whichever branch follows.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Only the first failing check reports, so one tap shows one error. For example, "a@b"
        // with "12345" gets the password error (length 5 < 6), and the missing "." in the email is
        // reported only on a later tap, once the password and network checks pass.
        if (email.length() < 2) {
            emailField.setError("Please enter valid email");
            emailField.setFocusable(true);
        } else if (password.length() < 6) {
            passwordField.setError("Please enter valid password");
            passwordField.setFocusable(true);
        } else if (!networkChecker.isConnected()) {
            Toast.makeText(this, "Please Connect to Internet...", Toast.LENGTH_LONG).show();
        } else if (!email.contains("@") || !email.contains(".")) {
            emailField.setError("Please enter valid email");
            emailField.setFocusable(true);
        } else {
            // The label text of the checked button is sent as the gender, so the sent value is
            // whatever the layout's text says; LoginTest receives "Laki-laki" without tapping a
            // button.
            RadioButton gender = findViewById(genderGroup.getCheckedRadioButtonId());
            registerUser(email, namaField.getText().toString(), password,
                    kelasField.getText().toString(), gender.getText().toString());
        }
    }

    public void bindViews() {
        emailField = findViewById(R.id.etemail);
        namaField = findViewById(R.id.etnama);
        passwordField = findViewById(R.id.etpassword);
        kelasField = findViewById(R.id.etkelas);
        genderGroup = findViewById(R.id.rggender);
        photoView = findViewById(R.id.imgfoto);
        photoButton = findViewById(R.id.btnFoto);
        registerButton = findViewById(R.id.btnDaftar);

        photoButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view identity against the buttons bound in bindViews; clicks on any other view
        // do nothing.
        if (v == registerButton) {
            attemptRegister();
        } else if (v == photoButton) {
            PhotoPart.pick(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the request code, an OK result and an intent, so other results and cancelled picks
        // leave photoUri unchanged.
        if (requestCode == PhotoPart.PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            photoUri = data.getData();
            photoView.setImageURI(photoUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        networkChecker = new NetworkChecker(this);
        // Must follow setContentView, because the lookups need the inflated layout.
        bindViews();
    }

    public void registerUser(String email, String nama, String password, String kelas, String gender) {
        MultipartBody.Part photo;
        // The photo is read before the dialog and the request, so an unreadable photo ends the
        // attempt with a toast and nothing is sent; a null photoUri gives a null part and no
        // exception.
        try {
            photo = PhotoPart.create(this, photoUri);
        } catch (IOException e) {
            Toast.makeText(this, "Foto tidak bisa dibaca", Toast.LENGTH_LONG).show();
            return;
        }

        progressDialog = ProgressDialog.show(Register.this, "Loading", "Please wait...");
        progressDialog.show();

        // A new Retrofit is built on every attempt, pointed at DataManager.url.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice service = retrofit.create(APIservice.class);
        Call<CommonResponse> call = service.createUser(PhotoPart.text(email), PhotoPart.text(nama),
                PhotoPart.text(password), PhotoPart.text(kelas), PhotoPart.text(gender), photo);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Guarded because both callbacks dismiss the same dialog and either one may run
                // after it has already closed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A reply without a body, such as an error status, takes the onFailure path, so
                // the user sees the same network-error toast as for a failed connection.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server's message is shown whether or not sign-up worked; a taken email shows
                // its message and keeps the form open.
                Toast.makeText(Register.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(Register.this, Login.class);
                    // Finishing first removes Register from the back stack, and the zero
                    // transition arguments switch to Login without animation.
                    finish();
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(Register.this, "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }
}
