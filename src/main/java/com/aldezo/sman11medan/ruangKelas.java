/*
 * Shows one classroom: the teacher's name and photo and a topic title, all taken from the
 * launching intent, then a list of items fetched for the class id. Each item is reading material,
 * a video or a task. onCreate binds the views and calls loadJobs, whose reply fills the jobs list
 * that JobsAdapter renders. A row's button routes by item type to loadMateri, to the video player,
 * or to loadQuestions; the two loaders fetch their data over Retrofit before starting the Materi
 * or Tugas screen. Replies arrive asynchronously, and results are also handed on through static
 * fields of DataManager.
 */
package com.aldezo.sman11medan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.model.jobsModel;
import com.aldezo.sman11medan.model.pertanyaan;
import com.aldezo.sman11medan.response.MateriResponse;
import com.aldezo.sman11medan.response.TugasResponse;
import com.aldezo.sman11medan.response.jobsResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.SessionManager;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ruangKelas extends AppCompatActivity {
    /**
     * Filled from the launching intent in onCreate; teacherName and materiTitle are later
     * forwarded unchanged to the Materi screen.
     */
    String teacherName, teacherPhotoPath, teacherPhotoUrl;
    /**
     * classId keys the item request and is passed on to Tugas; userId is read from the session and
     * sent with each task request.
     */
    String classId, materiTitle, userId;

    /**
     * Placeholder animation that runs while the item list loads; it is stopped once a reply or a
     * failure arrives.
     */
    private ShimmerFrameLayout shimmerContainer;
    /**
     * questions is emptied by each ambilTugas reply before it is filled. jobs is only ever appended
     * to here, so every successful load adds to whatever earlier loads left in it.
     */
    private ArrayList<pertanyaan> questions = new ArrayList<pertanyaan>();
    private ArrayList<jobsModel> jobs = new ArrayList<jobsModel>();

    TextView titleView, teacherNameView;
    CircularImageView teacherPhoto;
    ListView jobsListView;
    JobsAdapter jobsAdapter;

    /**
     * Replaced by each loadQuestions or loadMateri call; the callbacks dismiss whichever dialog
     * the field holds when they run.
     */
    ProgressDialog loadingDialog;
    SessionManager session;

    /* BANNER ADS */
    private AdView adView;
    /**
     * The ad unit id comes from DataManager and is the same one the selesai screen uses for its
     * banner.
     */
    private static final String AD_UNIT_ID = DataManager.admobid;

    /**
     * Requests the item list for the given class id and appends the reply to jobs. The list view
     * is hidden and the shimmer runs until the callback fires.
     */
    public void loadJobs(String kelas_id){
        /*Start Shimmer*/
        shimmerContainer.startShimmerAnimation();
        jobsListView.setVisibility(View.GONE);

        /* API CALL */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);

        // The class id here is the id_kelas extra read in onCreate.
        Call<jobsResponse> jobsCall = apiService.getAllJobs(kelas_id);
        jobsCall.enqueue(new Callback<jobsResponse>() {
            @Override
            public void onResponse(Call<jobsResponse> call, Response<jobsResponse> response) {
                /*Stop Shimmer*/
                shimmerContainer.stopShimmerAnimation();
                jobsListView.setVisibility(View.VISIBLE);
                shimmerContainer.setVisibility(View.GONE);

                // Retrofit gives a null body for a non-2xx or empty reply, so that case is routed
                // into the same failure path as a network error, which hides the list and shows a
                // toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                /*Get Details*/
                String success = response.body().getSuccess();

                // The server signals success with the string "1", compared case-insensitively.
                // With any other value nothing further happens, and the list stays visible with
                // its current adapter.
                if(success.equalsIgnoreCase("1")){
                    ArrayList<jobsModel> details = response.body().getJobsDetails();

                    // Each parsed entry is copied field by field into a fresh jobsModel before
                    // being appended.
                    for(int i = 0; i < details.size() ; i++){
                        jobsModel model = new jobsModel();
                        String id_tugas = details.get(i).getId_tugas();
                        String id_materi = details.get(i).getId_materi();
                        String judul = details.get(i).getJudul();
                        String deskripsi = details.get(i).getDeskripsi();
                        String type = details.get(i).getType();
                        String file = details.get(i).getFile();
                        String status = details.get(i).getStatus();

                        model.setId_tugas(id_tugas);
                        model.setJudul(judul);
                        model.setDeskripsi(deskripsi);
                        model.setId_materi(id_materi);
                        model.setFile(file);
                        model.setType(type);
                        model.setStatus(status);

                        jobs.add(model);
                    }

                    /*Send To Global*/
                    DataManager.jobsList = jobs;

                    /*Tampilkan daftar tugas*/
                    if(jobs.size() >0){
                        // showJobList builds a new adapter over jobs. With nothing collected, both
                        // the list and the shimmer are hidden and a toast says there are no tasks.
                        showJobList();
                    }else{
                        hideJobList();
                        Toast.makeText(ruangKelas.this, "Tidak Ada Tugas", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<jobsResponse> call, Throwable t) {
                // Also reached from onResponse when the body is null. Both the list and the
                // shimmer end up hidden, so the area stays empty until loadJobs runs again.
                shimmerContainer.stopShimmerAnimation();
                hideJobList();
                Toast.makeText(ruangKelas.this, "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetches the questions of one task for this user and topic, converts them, publishes them
     * through DataManager.questionlist and opens Tugas. A progress dialog covers the screen until
     * the reply or a failure arrives.
     */
    public void loadQuestions(String user_id, String materi_id){
        loadingDialog = ProgressDialog.show(ruangKelas.this, "Loading", "Harap tunggu sebentar...");
        loadingDialog.show();

        /*API CALL*/
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);

        Call<TugasResponse> loadTugasCall  = apiService.ambilTugas(user_id, materi_id);

        loadTugasCall.enqueue(new Callback<TugasResponse>() {
            @Override
            public void onResponse(Call<TugasResponse> call, Response<TugasResponse> response) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                String success = response.body().getSuccess();

                if (success.equalsIgnoreCase("1")) {
                    // The parsed questions are rebuilt one by one into new pertanyaan objects
                    // below.
                    ArrayList<pertanyaan> question = response.body().getDetailTugas();
                    // Only cleared on a successful reply, so a failed request leaves the previous
                    // task's questions in place.
                    questions.clear();

                    for(int i = 0; i < question.size() ; i++){
                        pertanyaan tanya = new pertanyaan();

                        String question_view = question.get(i).getQuestion();
                        String option1 = question.get(i).getOption1();
                        String option2 = question.get(i).getOption2();
                        String option3 = question.get(i).getOption3();
                        String option4 = question.get(i).getOption4();
                        String jawaban = question.get(i).getJawaban();
                        // The answer starts as the raw value. It is replaced by the matching
                        // option's text when it names one of the four options, and any other value
                        // is stored unchanged. For example, jawaban "Option3" with option3
                        // "Jakarta" stores "Jakarta", while jawaban "Jakarta" stays "Jakarta".
                        String jawaban_true = jawaban;

                        if(jawaban.equalsIgnoreCase("option1")){
                            jawaban_true = option1;
                        }else if(jawaban.equalsIgnoreCase("option2")){
                            jawaban_true = option2;
                        }else if(jawaban.equalsIgnoreCase("option3")){
                            jawaban_true = option3;
                        }else if(jawaban.equalsIgnoreCase("option4")){
                            jawaban_true = option4;
                        }

                        tanya.setQuestion(question_view);
                        tanya.setOption1(option1);
                        tanya.setOption2(option2);
                        tanya.setOption3(option3);
                        tanya.setOption4(option4);
                        tanya.setJawaban(jawaban_true);
                        tanya.setPhoto(question.get(i).getPhoto());
                        questions.add(tanya);

                    }

                    // The static field receives the same list object, not a copy, so a later clear
                    // of questions also changes what is read through DataManager.
                    DataManager.questionlist = questions;

                    // Only the class id travels in the intent; the questions reach Tugas through
                    // DataManager.
                    Intent i = new Intent(ruangKelas.this, Tugas.class);
                    i.putExtra("id_kelas", classId);
                    startActivity(i);

                }else{
                    // On any success value other than "1", the server's own message text is shown
                    // as a toast.
                    String message = response.body().getMessage();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TugasResponse> call, Throwable t) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Asks the server for the material with id_materi and, on success, opens Materi. It passes the
     * returned file, the given id, and the teacher name and topic title from this screen's intent.
     */
    public void loadMateri(String id_materi){

        loadingDialog = ProgressDialog.show(ruangKelas.this, "Loading", "Harap tunggu sebentar...");
        loadingDialog.show();

        /*API CALL*/
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);


        Call<MateriResponse> materiCall = apiService.ambilMateri(id_materi);
        materiCall.enqueue(new Callback<MateriResponse>() {
            @Override
            public void onResponse(Call<MateriResponse> call, Response<MateriResponse> response) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                String success = response.body().getSuccess();
                if (success.equalsIgnoreCase("1")){
                    // The file value comes from the reply, while id_materi is the row's value
                    // handed in by the click handler.
                    String file_view = response.body().getFile();

                    /*Berpindah ke Halaman Materi*/
                    Intent i = new Intent(ruangKelas.this, Materi.class);
                    i.putExtra("nama_guru", teacherName);
                    i.putExtra("id_materi", id_materi);
                    i.putExtra("file", file_view);
                    i.putExtra("judul_materi", materiTitle);
                    startActivity(i);

                } else {
                    String message = response.body().getMessage();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<MateriResponse> call, Throwable t) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Creates a fresh adapter on each call; the adapter reads the activity's jobs field directly
     * rather than a copy.
     */
    public void showJobList(){
        jobsListView.setVisibility(View.VISIBLE);
        jobsAdapter = new JobsAdapter(ruangKelas.this);
        jobsAdapter.notifyDataSetChanged();
        jobsListView.setAdapter(jobsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruang_kelas);

        /*Custom Toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title keeps the toolbar label blank; the topic title is shown in txtJudul
        // instead.
        getSupportActionBar().setTitle("");

        session = new SessionManager(ruangKelas.this);

        /*Get Intent Data*/
        classId = getIntent().getStringExtra("id_kelas");
        getIntent().getStringExtra("id_materi");
        // The photo extra is a path that is appended to DataManager.url_foto_guru to form the
        // image URL. If the extra is absent, string concatenation yields the base followed by
        // "null".
        teacherPhotoPath = getIntent().getStringExtra("foto_guru");
        materiTitle = getIntent().getStringExtra("judul_materi");
        teacherName = getIntent().getStringExtra("nama_guru");

        /*Concate url foto*/
        teacherPhotoUrl = DataManager.url_foto_guru + teacherPhotoPath ;

        userId = session.getuserid();

        titleView = findViewById(R.id.txtJudul);
        teacherNameView = findViewById(R.id.txtGuru);
        teacherPhoto = findViewById(R.id.foto_guru);

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        jobsListView = findViewById(R.id.stickylistheader);

        titleView.setText(materiTitle);
        teacherNameView.setText(teacherName);

        ImageLoader.with(this)
                .loadUrl(teacherPhotoUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.profile)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(teacherPhoto);

        // Must come after the views are bound, because loadJobs and its callbacks use
        // shimmerContainer and jobsListView.
        loadJobs(classId);

        /*Banner Ads*/
        adView = new AdView(this);
        // The banner is built in code, starts loading, and is then added to the ads container from
        // the layout.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        LinearLayout adsLayout = findViewById(R.id.ads);
        adsLayout.addView(adView);
    }

    public void hideJobList(){
        jobsListView.setVisibility(View.GONE);
        shimmerContainer.setVisibility(View.GONE);
    }

    /**
     * Row adapter backed by the outer activity's jobs list. getItem and getItemId return fixed
     * values, so rows are identified only by position.
     */
    public class JobsAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public JobsAdapter(Context kon){
            inflater = LayoutInflater.from(kon);
        }

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View converView, ViewGroup viewGroup){
            // Rows are recycled. A new view is inflated, with a holder stored in its tag, only
            // when no old view is offered; otherwise the holder is read back from that tag.
            JobViewHolder holder =  null;

            if( converView == null){
                converView = inflater.inflate(R.layout.item_jobs, null);
                holder = new JobViewHolder();

                /*Inisialisasi Komponen*/
                holder.titleView = converView.findViewById(R.id.txtJudul);
                holder.typeView = converView.findViewById(R.id.txtType);
                holder.descView = converView.findViewById(R.id.txtDesc);
                holder.typeIcon = converView.findViewById(R.id.typeIcon);
                holder.actionButton  = converView.findViewById(R.id.btnMasuk);

                converView.setTag(holder);
            }else{
                holder = (JobViewHolder) converView.getTag();
            }

            /*Check type*/
            String type = jobs.get(position).getType();

            // Type "1" is reading material, "2" a video and "3" a task. The label, icon and button
            // text follow the type.
            if(type.equalsIgnoreCase("1")){
                holder.typeView.setText("MATERI");
                holder.typeIcon.setImageResource(R.drawable.books);

                holder.actionButton.setText("Baca Materi");
            }else if(type.equalsIgnoreCase("2")){
                holder.typeView.setText("MATERI");
                holder.typeIcon.setImageResource(R.drawable.ic_video);

                holder.actionButton.setText("Lihat Video");
            }else if (type.equalsIgnoreCase("3")){

                holder.typeView.setText("TUGAS");
                holder.typeIcon.setImageResource(R.drawable.checklist);

                holder.actionButton.setText("Kerjakan Tugas");
            }

            holder.titleView.setText(jobs.get(position).getJudul());
            holder.descView.setText(jobs.get(position).getDeskripsi());

            // A new listener is attached on every bind. Because the view may be reused for another
            // position, the listener reads the row index back from the button's tag, which is set
            // below.
            holder.actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String tag = v.getTag().toString();
                    int pos = Integer.parseInt(tag);

                    String id_materi = jobs.get(pos).getId_materi();
                    jobs.get(pos).getId_tugas();

                    // Type, status and file are read with the position captured when this row was
                    // bound, while the topic id comes from the tag's position.
                    String type = jobs.get(position).getType();
                    String status = jobs.get(position).getStatus();

                    String fileName = jobs.get(position).getFile();

                    if(type.equalsIgnoreCase("1")){
                        loadMateri(id_materi);
                    }else if(type.equalsIgnoreCase("2")){

                        Intent i = new Intent(ruangKelas.this, player.class);
                        // For videos, the item's file value is passed to the player as the video
                        // id.
                        i.putExtra("id_video", fileName);
                        startActivity(i);

                    }else if (type.equalsIgnoreCase("3")){
                        // Task status "1" means the task can still be done. Any other status shows
                        // a time-out message instead of loading the questions.
                        if(status.equalsIgnoreCase("1")){
                            loadQuestions(userId, id_materi);
                        }else{
                            Toast.makeText(ruangKelas.this, "Maaf waktu habis, tugas tidak bisa dikerjakan lagi..", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });

            // The tag holds the position as text and is parsed back with Integer.parseInt in the
            // click handler.
            holder.actionButton.setTag(""+position);

            return converView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        class JobViewHolder{
            TextView titleView, descView, typeView;
            ImageView typeIcon;
            Button actionButton;
        }
    }
}
