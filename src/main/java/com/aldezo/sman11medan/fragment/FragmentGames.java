/*
 * Shows the player's rank, level and score above a list of level categories, and starts a quiz
 * when a level is picked. onCreateView builds the category list and the banner, then calls
 * loadGameInfo to fill the three header texts. A category click maps its title to a level number
 * string and calls loadGame. loadGame fetches the questions for that user and level, copies each
 * into a new pertanyaan with the answer resolved to option text, publishes the list through
 * DataManager and opens PlayGame. Both requests are asynchronous Retrofit calls whose callbacks
 * update this fragment's views.
 */
package com.aldezo.sman11medan.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.PlayGame;
import com.aldezo.sman11medan.R;
import com.aldezo.sman11medan.model.pertanyaan;
import com.aldezo.sman11medan.response.GameResponse;
import com.aldezo.sman11medan.response.statusResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.Category;
import com.aldezo.sman11medan.utility.CategoryAdapter;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentGames extends Fragment {
    /**
     * Set once when the class is initialised, so a later change to DataManager.admobid does not
     * reach this field.
     */
    private static final String adMobId = DataManager.admobid;
    private AdView adView;
    SessionManager session;
    String userId;
    /**
     * Holds the level number of the last picked category as a string from "1" to "10". loadGame
     * reads this field, not its own level parameter, when it fills the intent's level extra.
     */
    String levelId;
    RecyclerView recyclerView;
    Context context;

    ProgressDialog progressDialog;
    private CategoryAdapter categoryAdapter;
    TextView rankView, levelView, pointView;

    /**
     * Every successful loadGame empties and refills this list, and the same list object is then
     * handed to DataManager.gameQuestions by reference.
     */
    private ArrayList<pertanyaan> questions = new ArrayList<pertanyaan>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_games, container, false);

        context = getActivity();

        session = new SessionManager(getActivity());
        userId = session.getuserid();

        rankView = rootView.findViewById(R.id.txtRank);
        levelView = rootView.findViewById(R.id.txtLevelku);
        pointView = rootView.findViewById(R.id.txtPoint);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The titles of these categories drive the switch in the click listener below.
        List<Category> categories = DataManager.getShoppingCategory(getActivity());

        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(categoryAdapter);

        // Create the AdMob banner
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adMobId);

        // Load Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Add the banner to the ads container
        LinearLayout adLayout = rootView.findViewById(R.id.ads);
        adLayout.addView(adView);

        // Started before the click listener is set. The header texts fill in whenever this reply
        // arrives, independently of any game request.
        loadGameInfo(userId);

        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(View v, Category model, int p) {
                // Titles are compared exactly and case-sensitively, so a title such as "Level 2"
                // or "LEVEL 2 " takes the default branch and opens level 1.
                switch(model.title){
                    case "LEVEL 1":
                        levelId = "1";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 2":
                        levelId = "2";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 3":
                        levelId = "3";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 4":
                        levelId = "4";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 5":
                        levelId = "5";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 6":
                        levelId = "6";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 7":
                        levelId = "7";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 8":
                        levelId = "8";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 9":
                        levelId = "9";
                        loadGame(userId, levelId);
                        break;

                    case "LEVEL 10":
                        levelId = "10";
                        loadGame(userId, levelId);
                        break;

                    default:
                        // Unknown titles fall back to the first level
                        levelId = "1";
                        loadGame(userId, levelId);
                        break;
                }
            }
        });

        return rootView;
    }


    /**
     * Fetches the question set for one user and level and, on success, hands it to PlayGame. A
     * blocking progress dialog is shown while the request runs, and each call builds a fresh
     * Retrofit client on DataManager.url with Gson conversion.
     */
    public void loadGame(String userId, String level) {

        progressDialog = ProgressDialog.show(getActivity(), "Loading", "Harap tunggu sebentar...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);

        retrofit2.Call<GameResponse> call = apiService.newGame(userId, level);

        call.enqueue(new Callback<GameResponse>() {
            @Override
            public void onResponse(retrofit2.Call<GameResponse> call, Response<GameResponse> response) {
                // The dialog is closed before any other branch runs, so neither the success path
                // nor the error path leaves it on screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A missing body, as with an HTTP error status, is routed into onFailure, which
                // shows the network-error toast. The dialog is already closed by then.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String success = response.body().getSuccess();


                // Only the string "1", in any letter case, counts as success; any other value
                // shows the server's message instead.
                if (success.equalsIgnoreCase("1")) {

                    ArrayList<pertanyaan> question = response.body().getGameDetails();
                    // The list is cleared first so that a second level pick does not append to the
                    // questions of the previous one.
                    questions.clear();

                    for(int i=0; i < question.size(); i++){
                        // Only these seven fields are carried over into the new question object.
                        pertanyaan data = new pertanyaan();

                        String dQuestion = question.get(i).getQuestion();
                        String option1 = question.get(i).getOption1();
                        String option2 = question.get(i).getOption2();
                        String option3 = question.get(i).getOption3();
                        String option4 = question.get(i).getOption4();
                        String jawabanS = question.get(i).getJawaban();

                        // The answer names an option; otherwise it is kept as given
                        String jawaban = jawabanS;

                        // For example, a jawaban of "OPTION2" with option2 "Paris" becomes
                        // "Paris". A jawaban of "Paris" matches no branch and is stored unchanged.
                        if(jawabanS.equalsIgnoreCase("option1")){
                            jawaban = option1;
                        }else if(jawabanS.equalsIgnoreCase("option2")){
                            jawaban = option2;
                        }else if(jawabanS.equalsIgnoreCase("option3")){
                            jawaban = option3;
                        }else if(jawabanS.equalsIgnoreCase("option4")){
                            jawaban = option4;
                        }

                        data.setQuestion(dQuestion);
                        data.setOption1(option1);
                        data.setOption2(option2);
                        data.setOption3(option3);
                        data.setOption4(option4);
                        data.setJawaban(jawaban);
                        // The photo is copied without change. Any other field in the reply is
                        // dropped at this point.
                        data.setPhoto(question.get(i).getPhoto());

                        questions.add(data);

                    }

                    // The question list reaches PlayGame through this static field rather than
                    // through the intent, so it has to be set before startActivity.
                    DataManager.gameQuestions = questions;

                    // menang and kalah are passed on as the raw strings from the reply.
                    String menang = response.body().getMenang();
                    String kalah = response.body().getKalah();


                    Intent intent = new Intent(getActivity(), PlayGame.class);
                    intent.putExtra("menang", menang);
                    intent.putExtra("kalah", kalah);
                    // This comes from the levelId field, which the click handler sets just before
                    // calling loadGame, so it equals the level argument for calls made from the
                    // listener.
                    intent.putExtra("level", levelId);

                    startActivity(intent);


                } else {
                    // When the server reports failure, its own message is shown as a long toast.
                    String message = response.body().getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<GameResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Requests the user's rank, level and points and writes them into the three header TextViews.
     * Unlike loadGame, it shows no progress dialog.
     */
    public void loadGameInfo(String userId) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);

        retrofit2.Call<statusResponse> call = apiService.getInfo(userId);

        call.enqueue(new Callback<statusResponse>() {
            @Override
            public void onResponse(retrofit2.Call<statusResponse> call, Response<statusResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String success = response.body().getSuccess();

                // For any success value other than "1", the header keeps the text it already has.
                if (success.equalsIgnoreCase("1")) {
                    String rank = response.body().getRank();
                    String level = response.body().getLevel();
                    String poin = response.body().getPoin();

                    // For example, rank "5", level "3" and poin "120" display as "RANK : #5",
                    // "LEVEL : #3" and "SCORE : 120".
                    rankView.setText("RANK : #" + rank);
                    levelView.setText("LEVEL : #" + level);
                    pointView.setText("SCORE : " + poin);

                }

            }

            @Override
            public void onFailure(retrofit2.Call<statusResponse> call, Throwable t) {
                // The tab may have been left before the reply came.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });

    }

}
