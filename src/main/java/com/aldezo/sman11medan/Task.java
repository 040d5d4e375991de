/*
 * Shows one essay question and sends the user's answer. onCreate reads the task id and question
 * text from the starting intent and binds the views. The photo button goes through PhotoPart.pick,
 * and onActivityResult keeps the returned Uri and reveals the preview. The send button calls
 * kirimJawaban with the task id, the session's user id and the typed text. kirimJawaban reads any
 * photo, shows a dialog, enqueues the multipart request and closes the screen only when the
 * reply's success value is "1", so a rejected answer can be edited and sent again.
 */
package com.aldezo.sman11medan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldezo.sman11medan.response.CommonResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.PhotoPart;
import com.aldezo.sman11medan.utility.SessionManager;

import java.io.IOException;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Essay task opened from FragmentTugas with "id_soal" and "soal": shows the question and sends the
 * typed answer, with an optional photo, through sendAnswer.
 */
public class Task extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the intent extras; taskId is sent back as the first form field of
     * every attempt.
     */
    String taskId, question;
    TextView questionView;
    EditText answerField;
    ImageView photoView;
    Button photoButton, sendButton;
    ProgressDialog progressDialog;
    SessionManager session;
    /**
     * Null until a pick succeeds, and then no image part is sent.
     */
    Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        taskId = getIntent().getStringExtra("id_soal");
        question = getIntent().getStringExtra("soal");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tugas");
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new SessionManager(this);

        questionView = findViewById(R.id.txtSoal);
        answerField = findViewById(R.id.etjawaban);
        photoView = findViewById(R.id.imgfoto);
        photoButton = findViewById(R.id.btnFoto);
        sendButton = findViewById(R.id.btnKirim);

        questionView.setText(question);
        photoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            // The user id is read from the session at each tap. The answer is not checked, so an
            // empty field is sent as an empty string.
            kirimJawaban(taskId, session.getuserid(), answerField.getText().toString());
        } else if (v == photoButton) {
            PhotoPart.pick(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPart.PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            photoUri = data.getData();
            photoView.setImageURI(photoUri);
            // The preview becomes visible only once a photo has arrived.
            photoView.setVisibility(View.VISIBLE);
        }
    }

    public void kirimJawaban(String id_tugas, String user_id, String jawaban) {
        MultipartBody.Part photo;
        try {
            // Reading the photo first means an unreadable photo stops the send with a toast,
            // before any dialog or request.
            photo = PhotoPart.create(this, photoUri);
        } catch (IOException e) {
            Toast.makeText(this, "Foto tidak bisa dibaca", Toast.LENGTH_LONG).show();
            return;
        }

        progressDialog = ProgressDialog.show(Task.this, "Loading", "Mengirim Jawaban...");
        progressDialog.show();

        // A new Retrofit is built for each send, pointed at DataManager.url.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice api = retrofit.create(APIservice.class);
        Call<CommonResponse> call = api.sendAnswer(PhotoPart.text(id_tugas), PhotoPart.text(user_id),
                PhotoPart.text(jawaban), photo);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Guarded because both callbacks dismiss the same dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A reply without a body takes the onFailure path and shows the network-error
                // toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server's message is shown whether or not the answer was accepted.
                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    // Only an accepted answer closes the screen; no result is passed back to the
                    // screen that opened it.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no item falls through to the default handling.
        return true;
    }
}
