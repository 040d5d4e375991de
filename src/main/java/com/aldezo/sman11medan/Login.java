/*
 * Runs the login screen. It validates the typed email and password locally, checks connectivity,
 * then sends the credentials through Retrofit's APIservice.userLogin against DataManager.url. A
 * response with success "1" stores each returned user in SessionManager and opens MainActivity
 * with the "splash" action; any other response puts an error on the password field. onCreate binds
 * the views through bindViews, which registers this activity as the click listener, so onClick
 * routes to attemptLogin or to the Register screen. Back is disabled.
 */
package com.aldezo.sman11medan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldezo.sman11medan.model.users;
import com.aldezo.sman11medan.response.LoginResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.NetworkChecker;
import com.aldezo.sman11medan.utility.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login extends Activity implements View.OnClickListener {

    NetworkChecker networkChecker;

    EditText emailField;
    EditText passwordField;

    Button loginButton;
    TextView signUpText;
    TextView forgotPasswordText;

    ProgressDialog progressDialog;

    SessionManager sessionManager;

    String email;
    String password;

    /**
     * Filled inside the response loop, so after a login they hold the last user in the returned
     * array.
     */
    String userId, userName, userClass, userEmail; // hasil json parsing

    //view Typeface
    Typeface typeface;

    /**
     * Checks run in a fixed order: email length, password length, connectivity, then the "@" and
     * "." test. For example "a@b" with a 6-character password passes the first two checks; offline
     * it only gets the toast, and online it gets the email error because it has no ".".
     */
    public void attemptLogin() {
        // Store values at the time of the login attempt.
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        // Hides the soft keyboard before any error or dialog is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Check for a valid email, if the user entered one.
        if (email.length() < 2) {
            emailField.setError("Please enter valid email");
            emailField.setFocusable(true);
        } else {
            // Check for a valid password, if the user entered one.
            if (password.length() < 6) {
                passwordField.setError("Please enter valid password");
                passwordField.setFocusable(true);
            } else {
                if (networkChecker.isConnected()) {
                    // Check for a valid email address.
                    if (!email.contains("@") || !email.contains(".")) {
                        emailField.setError("Please enter valid email");
                        emailField.setFocusable(true);
                    } else {
                        loginUser(email, password);
                    }
                } else {
                    Toast.makeText(this, "Please Connect to Internet...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Must run after setContentView, because findViewById returns null until the layout is
     * inflated.
     */
    public void bindViews() {
        emailField = findViewById(R.id.etemail);
        passwordField = findViewById(R.id.etpassword);
        loginButton = findViewById(R.id.btnLogin);
        signUpText = findViewById(R.id.sign_up);
        forgotPasswordText = findViewById(R.id.forgotpass);

        loginButton.setOnClickListener(this);
        signUpText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        emailField.setTypeface(typeface);
        passwordField.setTypeface(typeface);
        loginButton.setTypeface(typeface);

    }

    /**
     * The empty body means Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing view identity with the bound fields.
        if (v == loginButton) {
            attemptLogin();
        } else if (v == signUpText) {
            // Finishes first, so returning from Register does not come back to this screen.
            Intent intent = new Intent(Login.this, Register.class);
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Get a SharedPreferences
        PreferenceManager.getDefaultSharedPreferences(this);
        sessionManager = new SessionManager(this);

        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        networkChecker = new NetworkChecker(this);
        // Only a warning; attemptLogin checks the connection again before each request.
        if (!networkChecker.isConnected()) {
            Toast.makeText(Login.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        bindViews();
    }

    /**
     * Builds a new Retrofit instance on every call and shows a blocking dialog that both callbacks
     * dismiss.
     */
    public void loginUser(final String username, final String pass) {

        progressDialog = ProgressDialog.show(Login.this, "Loading", "Please wait...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice service = retrofit.create(APIservice.class);
        Call<LoginResponse> call = service.userLogin(username, pass); //service dari interface APIservice

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be touched here.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A null body, for example from a non-2xx response, is treated the same as a
                // failed login.
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {

                    ArrayList<users> userArray = response.body().getUsers();

                    // Every user in the array creates a session and starts MainActivity in turn.
                    for (int i = 0; i < userArray.size(); i++) {
                        userId = userArray.get(i).getUserid();
                        userEmail = userArray.get(i).getEmail();
                        userName = userArray.get(i).getNama();
                        String profile = userArray.get(i).getProfile();
                        userClass = userArray.get(i).getKelas();

                        // The profile path is appended to the base URL, for example base +
                        // "img/a.jpg".
                        String urlProfile = DataManager.url + profile;
                        sessionManager.createLoginSession(userId,userName,userClass,urlProfile);

                        Intent intent = new Intent(Login.this, MainActivity.class);
                        intent.setAction("splash");
                        finish();
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // The same message covers wrong credentials and a response with no body.
                    passwordField.setFocusable(true);
                    passwordField.setError("UserName or Password invalid");
                    passwordField.setFocusable(true);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network failure closes the dialog and says so.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(Login.this, "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }
}
