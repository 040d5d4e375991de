/*
 * Runs a timed multiple-choice assignment. After the user confirms in a dialog that the material
 * has been read, startQuiz takes the shared question list from DataManager and shows one question
 * at a time. Each question gets a QuizTimer. A tap or the timer's end disables the options and
 * posts a delayed advance. nextQuestion then either loads the next question with a fresh timer or,
 * after the last one, sends the score and attendance with Retrofit. onPause stops the open timer
 * and any waiting advance, and resumeQuiz picks them up again through remainingSeconds and
 * pendingAdvance.
 */
package com.aldezo.sman11medan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.model.pertanyaan;
import com.aldezo.sman11medan.response.CommonResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.CircleProgress;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.NetworkChecker;
import com.aldezo.sman11medan.utility.PrefsManager;
import com.aldezo.sman11medan.utility.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Tugas extends Activity implements View.OnClickListener {

    /**
     * Opened in startQuiz on the myPrefs file. The ads counter is the only value read or written
     * through it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SessionManager session;
    Random random = new Random();
    ImageView questionImage;
    /**
     * Stays true while only the read-confirmation dialog is shown; startQuiz sets it false, and
     * onBackPressed acts only after that.
     */
    boolean readingMode = true;
    CircleProgress progressBar;
    TextView myToastText;
    String imageUrl,timerSetting;

    /**
     * correctCount and wrongCount go to the server and the result screen; answeredCount is raised
     * by displayQuestion once for each question shown.
     */
    int correctCount = 0;
    int wrongCount = 0;
    int answeredCount = 0;

    /**
     * Loaded from the ads key, then raised and committed once for each advance, so the count
     * carries over between quizzes.
     */
    int adsCounter = 0;

    ArrayList<pertanyaan> questions = new ArrayList<pertanyaan>();
    /**
     * timerSeconds is the full time for each question. remainingSeconds is the last whole second
     * reported by onTick, and resumeQuiz restarts from it.
     */
    long timerSeconds,remainingSeconds;

    QuizTimer countDownTimer = null;
    Handler handler = new Handler();
    /**
     * Non-null only from the moment delayNextQuestion creates it until it runs, which clears it
     * first. resumeQuiz relies on this to tell a waiting advance from an open question.
     */
    Runnable pendingAdvance = null;
    AlertDialog exitDialog;
    Toast myToast;
    Vibrator vibrator;

    /**
     * These are static, so every instance of this activity shares them; startQuiz sets all three
     * back to zero before the first question.
     */
    static int questionIndex,answeredTotal,attemptTotal;
    TextView questionText, optionView1, optionView2, optionView3, optionView4;
    LinearLayout answerLayout1, answerLayout2, answerLayout3, answerLayout4;
    Typeface myFont;

    /**
     * Set from the list size in startQuiz; nextQuestion stops loading questions once questionIndex
     * reaches it.
     */
    int questionCount;

    private static final String adUnitId = DataManager.admobid;
    private AdView adView;
    String userId,classId,className,fullName,question,option1,option2,option3,option4,answer;

    /**
     * Copies the question at the given position into the fields that displayQuestion reads, so the
     * copying has to come before the display.
     */
    public void loadQuestion(int theIndex) {
        question = questions.get(theIndex).getQuestion();
        option1 = questions.get(theIndex).getOption1();
        option2 = questions.get(theIndex).getOption2();
        option3 = questions.get(theIndex).getOption3();
        option4 = questions.get(theIndex).getOption4();
        answer = questions.get(theIndex).getJawaban();
        // imageUrl is read again for each question, which matters because displayQuestion puts the
        // photo base in front of it.
        imageUrl = questions.get(theIndex).getPhoto();

        displayQuestion();

    }

    /**
     * The tapped text is compared with answer by exact, case-sensitive equals. Because
     * displayQuestion shuffles the options, the text decides the result, not the position. A right
     * answer waits 3000 ms before advancing and a wrong one 4000 ms.
     */
    public void checkAnswer(int theIndex, TextView theView, String theAnswer) {
        int countDownTiming;
        if (theAnswer.equals(answer)) {
            answeredTotal++;
            attemptTotal++;
            theView.setBackgroundResource(R.drawable.bg_right_answer);
            theView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_icon, 0);
            vibrateDevice();
            correctCount++;
            countDownTiming = 3000;
        } else {
            attemptTotal++;
            answeredTotal++;
            theView.setBackgroundResource(R.drawable.bg_wrong_answer);
            theView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong_icon, 0);

            wrongCount++;
            vibrateDevice();

            countDownTiming = 4000;
        }
        delayNextQuestion(countDownTiming);

        // The options stay unclickable until displayQuestion turns them back on, so a second tap
        // during the wait can't count twice or post another advance.
        optionView1.setClickable(false);
        optionView2.setClickable(false);
        optionView3.setClickable(false);
        optionView4.setClickable(false);

    }

    /**
     * Sends the class id and user id to masukKelas and reports the outcome in a toast. It leaves
     * the quiz state unchanged.
     */
    public void submitAttendance(final String user_id,final String id_kelas) {
        final ProgressDialog mypDialog = ProgressDialog.show(Tugas.this, "Loading", "Please wait...");
        mypDialog.show();
        // A new Retrofit client is built for each call, from DataManager.url with Gson conversion.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice api = retrofit.create(APIservice.class);
        Call<CommonResponse> call = api.masukKelas(id_kelas,user_id);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Each request keeps its own dialog, as nextQuestion starts both back to back.
                if (mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // A reply without a body, such as one with an error status, goes to onFailure. The
                // isShowing check there then skips the dialog that was already dismissed, and the
                // network toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Toast textBox;
                // Only "1" gets the fixed confirmation text; "2" and any other value show the
                // message the server sent.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    String Success = "Anda sudah terabsen secara otomatis..";
                    textBox = Toast.makeText(Tugas.this, Success, Toast.LENGTH_LONG);
                } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                    String errmsg = response.body().getMessage();
                    textBox = Toast.makeText(Tugas.this, errmsg, Toast.LENGTH_LONG);
                }
                else
                {
                    String errmsg = response.body().getMessage();
                    textBox = Toast.makeText(Tugas.this, errmsg, Toast.LENGTH_LONG);
                }
                textBox.show();
            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                Toast.makeText(Tugas.this, "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * nilai carries the count of right answers and salah the count of wrong ones, both as strings,
     * together with the user's and class's data.
     */
    public void submitScore(final String user_id,final String id_kelas,final String mykelas,final String fullname,final String nilai,final String salah) {
        final ProgressDialog mypDialog = ProgressDialog.show(Tugas.this, "Loading", "Menyimpan Nilai...");
        mypDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice api = retrofit.create(APIservice.class);
        Call<CommonResponse> call = api.kasihNilai(id_kelas,user_id,fullname, mykelas,nilai,salah);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On "1" the result screen receives correctCount and wrongCount, as they stand
                // when the reply arrives, under benar and salah; any other value shows the
                // server's message.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    String myRight = Integer.toString(correctCount);
                    String myWrong = Integer.toString(wrongCount);
                    Intent xpage = new Intent(Tugas.this, selesai.class);
                    xpage.putExtra("benar", myRight);
                    xpage.putExtra("salah", myWrong);
                    startActivity(xpage);
                } else
                    {
                    String errmsg = response.body().getMessage();
                    Toast textBox = Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_LONG);
                    textBox.show();
                }
            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                Toast.makeText(Tugas.this, "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Called after a tap and from QuizTimer.onFinish. The timer is cancelled first so it can't
     * finish during the wait and post a second advance.
     */
    public void delayNextQuestion(int theCountDown) {
        countDownTimer.cancel();

        // The runnable clears pendingAdvance before anything else, so resumeQuiz stops seeing it
        // once the advance has happened. It then saves the ad counter with a synchronous commit
        // and moves on.
        pendingAdvance = new Runnable() {
            @Override
            public void run() {
                pendingAdvance = null;
                adsCounter++;
                prefsEditor.putInt("ads", adsCounter);
                prefsEditor.commit();

                nextQuestion();
            }
        };
        handler.postDelayed(pendingAdvance, theCountDown);


    }

    /**
     * Picks the quiz up where onPause or the exit dialog stopped it: an advance that was waiting is
     * posted again, otherwise the open question counts down again from the seconds it had left.
     */
    public void resumeQuiz() {
        if (pendingAdvance != null) {
            handler.removeCallbacks(pendingAdvance);
            // The advance is removed and posted again with a fixed 1000 ms delay rather than the
            // time it had left, so only one copy is ever queued.
            handler.postDelayed(pendingAdvance, 1000);
        } else if (countDownTimer != null && questionIndex < questionCount) {
            countDownTimer.cancel();
            // For example, a 30 s timer paused after the tick that reported 12 restarts with 12000
            // ms, however much of that second had already passed.
            countDownTimer = new QuizTimer(remainingSeconds * 1000, 1000);
            countDownTimer.start();
        }
    }

    /**
     * The quiz starts only from the positive button. The negative one skips all view and timer
     * setup.
     */
    public void showReadDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        startQuiz();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        if(DataManager.questionlist.size()>0)
                        {
                            // questions in startQuiz is this same list, so clearing it here
                            // empties the data that DataManager holds for the next screen that
                            // opens.
                            DataManager.questionlist.clear();
                        }
                        finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage("Untuk mengerjakan tugas ini, kamu harus membaca materi terlebih dahulu. Sudah membaca materi ?");
        builder.setNegativeButton(R.string.belum, dialogClickListener);
        builder.setPositiveButton(R.string.sudah,dialogClickListener);
        builder.create().show();
    }

    /**
     * Moves one step forward. With 10 questions, the advance after index 9 raises questionIndex to
     * 10, which is not below 10, so the results are sent instead of a question being loaded.
     */
    public void nextQuestion() {

        questionIndex++;


        if (questionIndex < questionCount) {
            // A fresh timer with the full timerSeconds, because delayNextQuestion already
            // cancelled the old one.
            countDownTimer = new QuizTimer(timerSeconds * 1000, 1000);
            countDownTimer.start();
            loadQuestion(questionIndex);
        }
        else
            {
                countDownTimer.cancel();
                String myRight = Integer.toString(correctCount);
                String myWrong = Integer.toString(wrongCount);
                // Score and attendance go out as two separate requests, and neither waits for the
                // other.
                submitScore(userId,classId,className,fullName,myRight,myWrong);
                submitAttendance(userId,classId);

        }

    }

    public void displayQuestion() {
        // Any exception while drawing is caught and printed, so a bad question doesn't close the
        // activity.
        try {
            answeredCount++;
            optionView1.setVisibility(View.VISIBLE);
            optionView2.setVisibility(View.VISIBLE);
            optionView3.setVisibility(View.VISIBLE);
            optionView4.setVisibility(View.VISIBLE);

            optionView1.setClickable(true);
            optionView2.setClickable(true);
            optionView3.setClickable(true);
            optionView4.setClickable(true);

            List<String> answerText = new ArrayList<String>();

            answerText.add(option1);
            answerText.add(option2);
            answerText.add(option3);
            answerText.add(option4);
            // The options are shuffled on every display; checkAnswer compares text, so the order
            // doesn't affect scoring.
            Collections.shuffle(answerText);

            // Clears the icon, colour and background that checkAnswer put on the last tapped
            // option.
            optionView1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            optionView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            optionView3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            optionView4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            optionView1.setTextColor(Color.BLACK);
            optionView2.setTextColor(Color.BLACK);
            optionView3.setTextColor(Color.BLACK);
            optionView4.setTextColor(Color.BLACK);

            optionView1.setBackgroundResource(R.drawable.bg_answer);
            optionView2.setBackgroundResource(R.drawable.bg_answer);
            optionView3.setBackgroundResource(R.drawable.bg_answer);
            optionView4.setBackgroundResource(R.drawable.bg_answer);

            questionText.setText(question);
            optionView1.setText(answerText.get(0));
            optionView2.setText(answerText.get(1));
            optionView3.setText(answerText.get(2));
            optionView4.setText(answerText.get(3));

            // A photo value of "blank", in any case, hides the image view. Any other value is
            // treated as a name relative to DataManager.ques_photo.
            if (imageUrl.equalsIgnoreCase("blank")) {
                questionImage.setVisibility(View.GONE);
            } else {
                imageUrl = DataManager.ques_photo + imageUrl;
                questionImage.setVisibility(View.VISIBLE);
                ImageLoader.with(Tugas.this)
                        .loadUrl(imageUrl)
                        .fitCenter()
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.loading)
                        .into(questionImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts down one question. It is an inner class so that it can reach the option views,
     * progressBar and remainingSeconds.
     */
    public class QuizTimer extends CountDownTimer {

        public QuizTimer(long startTime, long interval) {

            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // The options are shut as for an answer, so a tap in the last second can't count or
            // schedule a second advance. Then it waits 1 s and advances; cancelling an already
            // finished timer inside delayNextQuestion has no effect.
            optionView1.setClickable(false);
            optionView2.setClickable(false);
            optionView3.setClickable(false);
            optionView4.setClickable(false);
            delayNextQuestion(1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left. For example, 25400 ms gives 25 and 90000 ms gives 90.
            int seconds = (int) millisUntilFinished / 1000;
            remainingSeconds = seconds;
            progressBar.setmSubCurProgress(seconds);
        }
    }


    /**
     * Does every setup step the quiz needs. It must run before any method that touches the views,
     * the timer, the vibrator or prefsEditor, and only the positive dialog button calls it.
     */
    public void startQuiz() {
        readingMode = false;

        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adsCounter = prefs.getInt("ads", adsCounter);

        // This is the same list object as DataManager.questionlist, not a copy.
        questions = DataManager.questionlist;
        new PrefsManager(getApplicationContext());
        timerSetting = DataManager.timer_tugas;

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Long.parseLong throws NumberFormatException on anything but a plain number; for example,
        // "30" gives 30 seconds and a 30000 ms timer.
        timerSeconds = Long.parseLong(timerSetting);

        questionIndex = 0;
        answeredTotal = 0;
        attemptTotal = 0;
        correctCount = 0;
        wrongCount = 0;

        questionText = this.findViewById(R.id.taque);

        optionView1 = this.findViewById(R.id.taOpt5);
        optionView2 = this.findViewById(R.id.taOpt6);
        optionView3 = this.findViewById(R.id.taOpt7);
        optionView4 = this.findViewById(R.id.taOpt8);

        answerLayout1 = this.findViewById(R.id.answer1);
        answerLayout2 = this.findViewById(R.id.answer2);
        answerLayout3 = this.findViewById(R.id.answer3);
        answerLayout4 = this.findViewById(R.id.answer4);

        questionText.setVisibility(View.VISIBLE);
        optionView1.setVisibility(View.VISIBLE);
        optionView2.setVisibility(View.VISIBLE);
        optionView3.setVisibility(View.VISIBLE);
        optionView4.setVisibility(View.VISIBLE);

        answerLayout1.setVisibility(View.VISIBLE);
        answerLayout2.setVisibility(View.VISIBLE);
        answerLayout3.setVisibility(View.VISIBLE);
        answerLayout4.setVisibility(View.VISIBLE);

        questionImage = this.findViewById(R.id.imgSoal);

        // The timer is started before the first question is loaded, as nextQuestion also does.
        countDownTimer = new QuizTimer((timerSeconds * 1000), 1000);

        countDownTimer.start();
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        optionView4.setOnClickListener(this);

        optionView1.setTypeface(myFont);
        optionView2.setTypeface(myFont);
        optionView3.setTypeface(myFont);
        optionView4.setTypeface(myFont);
        questionText.setTypeface(myFont);

        // If the list is null, questionCount keeps its earlier value.
        if (questions != null) {
            questionCount = questions.size();
        }

        loadQuestion(questionIndex);

        // The banner is built in code and added to the R.id.ad container after the first question
        // is shown.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout layout = findViewById(R.id.ad);
        layout.addView(adView);

    }

    /**
     * vibrator is set only in startQuiz, so this must run after the quiz has started.
     */
    public void vibrateDevice() {
        vibrator.vibrate(100);

    }

    /**
     * Back is ignored while the reading dialog is up; during the quiz it pauses the timer and asks
     * for confirmation. Closing the dialog without leaving starts the timer again.
     */
    @Override
    public void onBackPressed() {
        if (readingMode == false) {
            countDownTimer.cancel();
            exitDialog = new AlertDialog.Builder(this)
                    .setTitle("Really Exit?")
                    .setMessage("Do you want to leave this ?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Removing all handler callbacks drops any waiting advance, so nothing
                            // runs after the quiz is left.
                            countDownTimer.cancel();
                            handler.removeCallbacksAndMessages(null);
                            Intent xpage = new Intent(Tugas.this, MainActivity.class);
                            // The activity finishes before MainActivity starts with the action
                            // splash, and the transition animation is turned off.
                            xpage.setAction("splash");
                            finish();
                            startActivity(xpage);
                            overridePendingTransition(0, 0);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            // isFinishing is true after the yes button, so leaving does not
                            // restart the timer.
                            if (!isFinishing()) {
                                resumeQuiz();
                            }
                        }
                    }).create();
            exitDialog.show();

        }
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the four option views. The timer is cancelled before the check so it
        // can't finish while the answer is being marked.
        countDownTimer.cancel();
        TextView tappedView = (TextView) v;
        // The visible text is passed on because the shuffle separates options from their original
        // positions.
        checkAnswer(0, tappedView, tappedView.getText().toString());


    }

    /**
     * Reads the class id from the intent extra id_kelas, and the user's name, class and id from
     * SessionManager, for the later server calls. The quiz views are looked up only in startQuiz.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tugas);

        Intent i = getIntent();
        classId = i.getStringExtra("id_kelas");
        myToast = new Toast(this);
        myToastText = new TextView(this);
        myToastText.setTextColor(Color.parseColor("#4DB6AC"));
        myToastText.setBackgroundColor(Color.TRANSPARENT);
        session = new SessionManager(this);
        myToastText.setTextSize(50);
        session = new SessionManager(this);
        myToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        fullName = session.getNamalengkap();
        className = session.getKelas();
        userId = session.getuserid();
        myToast.setView(myToastText);

        new NetworkChecker(this);


        progressBar = findViewById(R.id.progressBar1);

        showReadDialog();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // countDownTimer stays null until startQuiz runs, so the check covers a stop while the
        // reading dialog is up.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, both countDownTimer and pendingAdvance are null, so
        // resumeQuiz does nothing. While the exit dialog is open, its dismiss listener resumes the
        // quiz instead.
        if (exitDialog == null || !exitDialog.isShowing()) {
            resumeQuiz();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            // remainingSeconds keeps the last tick, and resumeQuiz restarts from it.
            countDownTimer.cancel();
        }
        // A waiting advance is held back too, so nothing moves on while the screen is away.
        handler.removeCallbacksAndMessages(null);
    }

}
