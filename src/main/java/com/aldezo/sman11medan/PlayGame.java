/*
 * Runs a timed four-option quiz round: after a four-second on-screen countdown, startGame takes
 * the question list and the seconds per question from DataManager and shows the questions one at a
 * time, in list order. Each question gets its own QuestionTimer. A tap or a timeout cancels that
 * timer, and scheduleNextQuestion posts a delayed advance on the shared handler to nextQuestion,
 * which loads the next item or ends the round. Points depend on remainingSeconds, which the
 * timer's ticks keep current. onPause, onResume, the exit dialog and resumeGame stop and restart
 * the timer or the waiting advance, so the game holds still while it is not in view.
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
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayGame extends Activity implements View.OnClickListener{
	Toast toast;
	TextView countdownView;
	Random r = new Random();
	private static final String admobUnitId = DataManager.admobid;
	String question,option1,option2,option3,option4,answer,timerText,photoUrl,level,winText,loseText,userId;
	/**
	 * Static, so these values outlive a single PlayGame instance; startGame sets all three back to
	 * zero before each round.
	 */
	static int questionIndex,missTotal,missCount;
	/**
	 * score is the timed point total that saveScore sends, while correctCount is what EndGame
	 * receives; adCounter is reloaded from preferences in startGame, so it keeps growing across
	 * rounds.
	 */
	int questionCount,correctCount=0,wrongCount=0,questionsShown=0,adCounter=0,score=0;
	ArrayList<pertanyaan> questions = new ArrayList<pertanyaan>();
	TextView questionText,optionView1,optionView2,optionView3,optionView4,levelText;
	LinearLayout answerLayout1,answerLayout2,answerLayout3,answerLayout4;
	ProgressDialog progressDialog;
	long timerSeconds;
	QuestionTimer timer = null;
	Handler handler = new Handler();
	/**
	 * Set while an advance waits on the handler and cleared when it runs; onPause removes it from
	 * the handler but keeps the reference, so resumeGame can post it again.
	 */
	Runnable pendingAdvance = null;
	AlertDialog exitDialog;
	SessionManager session;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ImageView questionImage;
	/**
	 * Seconds left on the current question as of the last tick; checkAnswer reads it for points
	 * and resumeGame uses it to restart the countdown.
	 */
	long remainingSeconds=0;
	/**
	 * True until startGame runs, and set again on each get-ready tick; while it is true,
	 * onBackPressed ignores the back key.
	 */
	boolean isReady=true;
	Typeface typeface;
	CircleProgress progressBar;
	Vibrator vibrator;
	private AdView adView;

	/**
	 * Copies the fields of question index into the current-question fields and redraws; answer is
	 * kept here so checkAnswer can compare it with the tapped option's text.
	 */
	public void loadQuestion(int index) {
		question = questions.get(index).getQuestion();
		option1 = questions.get(index).getOption1();
		option2 = questions.get(index).getOption2();
		option3 = questions.get(index).getOption3();
		option4 = questions.get(index).getOption4();
		answer = questions.get(index).getJawaban();
		photoUrl = questions.get(index).getPhoto();
		displayQuestion();

	}

	/**
	 * Grades by text, not by which view was tapped, so the shuffle in displayQuestion does not
	 * change the outcome. Afterwards all four options are made unclickable, so a second tap cannot
	 * score again or schedule another advance.
	 */
	public void checkAnswer(final int index,final TextView optionView,String option) {
		int delay = 4000;
		if (option.equals(answer)) {
			// faster answers (more seconds left) earn more points
			if(remainingSeconds<=15){
				// Points equal the seconds left, held between 15 and 20: with 18 s left the answer
				// adds 18, with 7 s it adds 15, and with 25 s it adds 20.
				score=score+15;
			}else if(remainingSeconds==16){
				score=score+16;
			}else if(remainingSeconds==17){
				score=score+17;
			}else if(remainingSeconds==18){
				score=score+18;
			}else if(remainingSeconds==19){
				score=score+19;
			}else if(remainingSeconds>19){
				score=score+20;
			}
			// A right answer moves on after three seconds, a wrong one after the four seconds set
			// above.
			delay = 3000;
			optionView.setBackgroundResource(R.drawable.bg_right_answer);
			optionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_icon, 0);
			vibrate();
			correctCount++;
		} else{
			missCount++;
			missTotal++;
			optionView.setBackgroundResource(R.drawable.bg_wrong_answer);
			optionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong_icon, 0);
			wrongCount++;
			vibrate();

		}
		scheduleNextQuestion(delay);
		optionView1.setClickable(false);
		optionView2.setClickable(false);
		optionView3.setClickable(false);
		optionView4.setClickable(false);

	}
	/**
	 * Shows a progress dialog, builds a Retrofit client for DataManager.url with a Gson converter,
	 * and sends the user id, point total and level through saveSkor asynchronously; only a reply
	 * whose success field is "1" goes on to EndGame.
	 */
	public void saveScore(String NIS, Integer skor,String lvl){
		progressDialog   = ProgressDialog.show(this, "Loading", "Menghitung skor...");
		progressDialog.show();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(DataManager.url)
				.addConverterFactory(GsonConverterFactory.create())
				.build();

		APIservice api = retrofit.create(APIservice.class);
		Call<CommonResponse> call = api.saveSkor(NIS,skor,lvl);
		call.enqueue(new Callback<CommonResponse>() {
			@Override
			public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				// A reply with no body is passed to onFailure wrapped in an HttpException, so it
				// ends in the network error toast.
				if (response.body() == null) {
					onFailure(call, new HttpException(response));
					return;
				}
				if(response.body().getSuccess().equalsIgnoreCase("1")){
					// EndGame receives the count of correct answers, not the point total.
					String score = Integer.toString(correctCount);
					Intent i = new Intent(PlayGame.this, EndGame.class);
					i.putExtra("benar",score);
					i.putExtra("menang",winText);
					i.putExtra("kalah",loseText);
					startActivity(i);
				}else{
					// Any other reply keeps the player on this screen and shows the server's
					// message.
					String msg = response.body().getMessage();
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(Call<CommonResponse> call, Throwable t) {
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
			}});
	}
	public void scheduleNextQuestion(int delay) {
		// Cancelling first keeps the timer's onFinish from firing later and scheduling a second
		// advance.
		timer.cancel();
		pendingAdvance = new Runnable() {
			public void run() {
				// Cleared before advancing, so resumeGame will not post again an advance that has
				// already run.
				pendingAdvance = null;
				adCounter++;
				// The advance count is saved under "ads" in "myPrefs" on every advance, and
				// startGame reads it back at the next round.
				prefsEditor.putInt("ads", adCounter);
				prefsEditor.commit();

				nextQuestion();
			}
		};
		handler.postDelayed(pendingAdvance, delay);
	}

	/**
	 * Picks the game up where onPause or the exit dialog stopped it: an advance that was waiting is
	 * posted again, otherwise the open question counts down again from the seconds it had left.
	 */
	public void resumeGame() {
		if (pendingAdvance != null) {
			handler.removeCallbacks(pendingAdvance);
			// The advance posted again waits one second, not its original three or four.
			handler.postDelayed(pendingAdvance, 1000);
		} else if (timer != null && questionIndex < questionCount) {
			timer.cancel();
			timer = new QuestionTimer(remainingSeconds * 1000, 1000);
			timer.start();
		}
	}

	public void nextQuestion() {
		questionIndex++;

		// The new timer is started before the question is drawn, the same order startGame uses.
		if (questionIndex < questionCount) {

			timer = new QuestionTimer(
					timerSeconds * 1000,1000);
			timer.start();
			loadQuestion(questionIndex);
		} else {
			timer.cancel();
			String score = Integer.toString(correctCount);
			// correctCount is compared as text with "5": five right answers take the saveScore
			// path, while four or six open EndGame at once without saving.
			if(score.equalsIgnoreCase("5")){
				saveScore(userId, this.score,level);
			}else{
				Intent intent = new Intent(this, EndGame.class);
				intent.putExtra("benar",score);
				intent.putExtra("menang",winText);
				intent.putExtra("kalah",loseText);
				startActivity(intent);
			}
		}
	}

	/**
	 * Puts the four options into the views in shuffled order, so the right answer's position can
	 * change from question to question, and clears the colours, backgrounds and icons left by the
	 * previous grading. Any exception is printed, and the screen stays as far as it got.
	 */
	public void displayQuestion() {
		try {
			questionsShown++;
			optionView1.setVisibility(View.VISIBLE);
			optionView2.setVisibility(View.VISIBLE);
			optionView3.setVisibility(View.VISIBLE);
			optionView4.setVisibility(View.VISIBLE);
			optionView1.setClickable(true);
			optionView2.setClickable(true);
			optionView3.setClickable(true);
			optionView4.setClickable(true);
			ArrayList<String> answerText = new ArrayList<String>();
			answerText.add(option1);
			answerText.add(option2);
			answerText.add(option3);
			answerText.add(option4);
			Collections.shuffle(answerText);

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

			// The value "blank" means no picture; otherwise the file name is appended to
			// DataManager.ques_photo. This overwrites photoUrl, which loadQuestion sets again for
			// each question before calling here, so the prefix is not added twice.
			if (photoUrl.equalsIgnoreCase("blank")) {
				questionImage.setVisibility(View.GONE);
			} else {
				this.photoUrl = DataManager.ques_photo + photoUrl;
				questionImage.setVisibility(View.VISIBLE);

				ImageLoader.with(this)
						.load(this.photoUrl).centerCrop()
						.priority(Priority.HIGH).placeholder(R.drawable.loading).into(questionImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after setContentView, since it looks up the views; onCreate calls it when the
	 * get-ready countdown finishes. It resets the round counters, starts the first question's
	 * timer, and adds a banner ad to the ad layout.
	 */
	public void startGame() {
		isReady=false;
		prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		adCounter = prefs.getInt("ads", 0);
		questions = DataManager.gameQuestions;
		new PrefsManager(getApplicationContext());
		timerText = DataManager.timer;
		vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);

		// parseLong throws NumberFormatException if DataManager.timer is not a whole number.
		timerSeconds = Long.parseLong(timerText);
		questionIndex = 0;

		missTotal = 0;
		missCount = 0;
		correctCount = 0;
		wrongCount = 0;
		questionText = findViewById(R.id.taque);
		optionView1 = findViewById(R.id.taOpt5);
		optionView2 = findViewById(R.id.taOpt6);
		optionView3 = findViewById(R.id.taOpt7);
		optionView4 = findViewById(R.id.taOpt8);
		answerLayout1 = findViewById(R.id.answer1);
		answerLayout2 = findViewById(R.id.answer2);
		answerLayout3 = findViewById(R.id.answer3);
		answerLayout4 = findViewById(R.id.answer4);
		questionImage = findViewById(R.id.imgSoal);

		questionText.setVisibility(View.VISIBLE);
		this.optionView1.setVisibility(View.VISIBLE);
		this.optionView2.setVisibility(View.VISIBLE);
		this.optionView3.setVisibility(View.VISIBLE);
		this.optionView4.setVisibility(View.VISIBLE);
		this.answerLayout1.setVisibility(View.VISIBLE);
		this.answerLayout2.setVisibility(View.VISIBLE);
		this.answerLayout3.setVisibility(View.VISIBLE);
		this.answerLayout4.setVisibility(View.VISIBLE);
		timer = new QuestionTimer(
				timerSeconds * 1000,1000);
		timer.start();
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		optionView1.setOnClickListener(this);
		optionView2.setOnClickListener(this);
		optionView3.setOnClickListener(this);
		optionView4.setOnClickListener(this);
		optionView1.setTypeface(typeface);
		optionView2.setTypeface(typeface);
		optionView3.setTypeface(typeface);
		optionView4.setTypeface(typeface);
		questionText.setTypeface(typeface);
		if (this.questions != null)
			questionCount = this.questions.size();

		loadQuestion(questionIndex);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(admobUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		LinearLayout layout = findViewById(R.id.ad);
		layout.addView(adView);

	}

	public void vibrate(){
		vibrator.vibrate(100);
	}



	@Override
	public void onBackPressed() {
		if(isReady==true){
		}else{
			// The question countdown is stopped while the dialog is open, so time cannot run out
			// behind it; closing the dialog without leaving starts it again.
			this.timer.cancel();
			// The yes button clears every callback on the handler, including a waiting advance,
			// before finishing and opening MainActivity with the action "splash".
			exitDialog = new AlertDialog.Builder(this)
					.setTitle("Really Exit?")
					.setMessage("Do you want to leave this ?")
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							timer.cancel();
							handler.removeCallbacksAndMessages(null);

							Intent intent = new Intent(PlayGame.this,
									MainActivity.class);
							intent.setAction("splash");
							PlayGame.this.finish();
							PlayGame.this.startActivity(intent);
							overridePendingTransition(0, 0);
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						// Closing with no, or dismissing the dialog any other way, resumes the
						// game; after yes the activity is finishing, so the game stays stopped.
						public void onDismiss(DialogInterface dialog) {
							if (!isFinishing()) {
								resumeGame();
							}
						}
					}).create();
			exitDialog.show();
		}
	}

	/**
	 * All four option views share this listener, and the tapped view's text is the chosen answer.
	 * The timer is stopped first, so remainingSeconds keeps the value that checkAnswer scores.
	 */
	public void onClick(View v) {
		timer.cancel();
		TextView selected = (TextView) v;
		checkAnswer(0, selected, selected.getText().toString());
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_game);
		toast = new Toast(this);
		countdownView = new TextView(this);
		countdownView.setTextColor(Color.parseColor("#4DB6AC"));
		countdownView.setBackgroundColor(Color.TRANSPARENT);
		levelText = findViewById(R.id.txtLevel);
		session = new SessionManager(this);
		countdownView.setTextSize(50);
		session = new SessionManager(this);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

		session.getNamalengkap();
		session.getKelas();
		userId = session.getuserid();
		toast.setView(countdownView);
		winText = getIntent().getStringExtra("menang");
		level = getIntent().getStringExtra("level");
		loseText= getIntent().getStringExtra("kalah");

		levelText.setText("LEVEL "+level);
		new NetworkChecker(this);
		progressBar = findViewById(R.id.progressBar1);
		 // The get-ready countdown shows the seconds left in a centred toast, using the same
		 // seconds formula as QuestionTimer, and calls startGame when it finishes.
		 new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				int seconds = (int) millisUntilFinished / 1000 % 60;
				isReady=true;
				countdownView.setText(" "+ seconds);
				toast.show();
			}
			public void onFinish() {
				countdownView.setText("GET READY..");
				toast.cancel();
				startGame();
			}
		}.start();

	}
	@Override
	protected void onPause() {
		super.onPause();
		if (timer!=null){
			this.timer.cancel();
		}
		// A waiting advance is held back too, so nothing moves on while the screen is away.
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// While the exit dialog is up, the game stays paused until the dialog's dismiss listener
		// resumes it.
		if (exitDialog == null || !exitDialog.isShowing()) {
			resumeGame();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Only the timer is cancelled here; onPause has already removed any waiting advance from
		// the handler.
		if (timer!=null){
			this.timer.cancel();
		}
	}
	/**
	 * Counts down one question; onTick keeps remainingSeconds and the circular progress current,
	 * and onFinish handles a timeout.
	 */
	public class QuestionTimer extends CountDownTimer {

		public QuestionTimer(long totalTime, long interval) {
			super(totalTime, interval);
		}

		public void onFinish() {
			// The options are shut as for an answer, so a tap in the last second can't count or
			// schedule a second advance.
			optionView1.setClickable(false);
			optionView2.setClickable(false);
			optionView3.setClickable(false);
			optionView4.setClickable(false);
			// A timeout changes neither correctCount nor wrongCount; the next question follows
			// after one second.
			scheduleNextQuestion(1000);
		}

		public void onTick(long millisUntilFinished) {
			// Whole seconds left, taken modulo 60. For example, 17,400 ms gives 17, and 75 seconds
			// left gives 15.
			int seconds = (int) millisUntilFinished / 1000 % 60;
			remainingSeconds=seconds;
			// The circular progress shows the same seconds that are stored for scoring.
			progressBar.setmSubCurProgress(seconds);
		}
	}
}
