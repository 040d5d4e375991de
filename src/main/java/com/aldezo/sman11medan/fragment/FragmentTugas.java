/*
 * Shows the current user's task list for their class. onCreateView reads the class and user ids
 * from the session, adds a banner ad, and calls loadTasks, which fetches the tasks over Retrofit
 * while a shimmer placeholder runs. A successful reply is copied into the tasks list, which is
 * also published as DataManager.daftarTugas. TaskAdapter draws rows from tasks while each row
 * button's click reads DataManager.daftarTugas, so both must stay the same list. Tapping a row's
 * button starts the Task activity with that task's id and question. loadTasks uses views found in
 * onCreateView, so it must run only after them.
 */
package com.aldezo.sman11medan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.R;
import com.aldezo.sman11medan.Task;
import com.aldezo.sman11medan.model.TaskModel;
import com.aldezo.sman11medan.response.WorkResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentTugas extends Fragment {
    ListView taskListView;
    TaskAdapter adapter;
    Context context;
    TextView infoView;
    /**
     * kelasId and userId come from the session in onCreateView and go with each request;
     * selectedTaskId and selectedQuestion are overwritten on every row click just before they go
     * into the Intent.
     */
    String kelasId, selectedTaskId, selectedQuestion, userId;
    SessionManager session;
    /**
     * Read once when the class is initialised, so a later change to DataManager.admobid does not
     * reach it.
     */
    private static final String adMobId = DataManager.admobid;
    private AdView adView;
    private ShimmerFrameLayout shimmerView;

    /**
     * Backing list for TaskAdapter; loadTasks empties and refills it in place, so the adapter's
     * count follows it.
     */
    private ArrayList<TaskModel> tasks = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tugas, container, false);
        context = getActivity();
        session = new SessionManager(getActivity());
        kelasId = session.getKelas();
        userId = session.getuserid();
        infoView = view.findViewById(R.id.txtInfo);
        taskListView = view.findViewById(R.id.stickylistheader);
        // The banner is built in code, given its size and unit id, loaded, then added to the ads
        // container from the layout.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adMobId);
        shimmerView = view.findViewById(R.id.shimmer_view_container);
        final AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        LinearLayout ads = view.findViewById(R.id.ads);
        ads.addView(adView);
        // Called last so every view field it touches is already set.
        loadTasks(kelasId);
        return view;
    }

    /**
     * Hides the info text and list and starts the shimmer, then sends the user id and the given
     * class id to getAllTugas asynchronously; the callbacks below handle the result. A new
     * Retrofit client is built on every call.
     */
    public void loadTasks(String kelas) {
        shimmerView.startShimmerAnimation();
        infoView.setVisibility(View.GONE);
        taskListView.setVisibility(View.GONE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice api = retrofit.create(APIservice.class);
        Call<WorkResponse> call = api.getAllTugas(userId,kelas);

        // Retrofit delivers these callbacks on Android's main thread, which is why they update
        // views directly.
        call.enqueue(new Callback<WorkResponse>() {
            @Override
            public void onResponse(Call<WorkResponse> call, Response<WorkResponse> response) {
                // A reply that comes after the tab is gone has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }
                // The shimmer is stopped and the list shown before the body is checked, so even a
                // failed reply ends the loading state.
                shimmerView.stopShimmerAnimation();
                taskListView.setVisibility(View.VISIBLE);
                shimmerView.setVisibility(View.GONE);
                // Retrofit leaves the body null for non-2xx replies; wrapping the response in an
                // HttpException sends that case through onFailure, which gives the same
                // network-error toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only a success value equal to "1", ignoring case, refills the list; any other
                // value leaves the list showing whatever adapter it already had.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    ArrayList<TaskModel> tasksMapel = response.body().getTugasDetails();
                    tasks.clear();
                    for (int i = 0; i < tasksMapel.size(); i++) {
                        // Each item is copied field by field into a new TaskModel and added to
                        // tasks, which is emptied first.
                        TaskModel tugas = new TaskModel();
                        String id = tasksMapel.get(i).getId();
                        String judul = tasksMapel.get(i).getJudul();
                        String question = tasksMapel.get(i).getPertanyaan();
                        String tanggal = tasksMapel.get(i).getTanggal();
                        String desc = tasksMapel.get(i).getDesc();
                        tugas.setId(id);
                        tugas.setJudul(judul);
                        tugas.setPertanyaan(question);
                        tugas.setTanggal(tanggal);
                        tugas.setDesc(desc);
                        tasks.add(tugas);
                    }
                    // This assigns the same list object, so the click handler in TaskAdapter
                    // indexes the exact list the adapter draws.
                    DataManager.daftarTugas=tasks;

                    // A reply with zero items hides the list and shows the info text and a toast
                    // instead of an empty adapter.
                    if (tasks.size() > 0) {
                        showTaskList();
                    } else {
                        showEmptyState();
                        Toast.makeText(getActivity(), "Tidak Ada Tugas", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // Only the shimmer is hidden here; the list and info text stay hidden from
                // loadTasks, so the toast is the only feedback.
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Attaches a fresh adapter over tasks each time it is called, with the list visible and the
     * info text hidden.
     */
    public void showTaskList() {
        infoView.setVisibility(View.GONE);
        taskListView.setVisibility(View.VISIBLE);
        adapter = new TaskAdapter(getActivity());
        adapter.notifyDataSetChanged();
        taskListView.setAdapter(adapter);
    }

    /**
     * Used when the server returns no tasks: hides the list and shimmer and shows the info text
     * view.
     */
    public void showEmptyState() {
        taskListView.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.GONE);
    }


    /**
     * Reads the outer tasks list directly, so getCount follows its size. getItem returns null and
     * getItemId returns 0, so rows are identified only by the position stored on each button's
     * tag.
     */
    public class TaskAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public TaskAdapter(Context context) {

            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return tasks.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskViewHolder holder;
            // A new row is inflated and its child views cached in a TaskViewHolder stored as the
            // row's tag; a recycled row reuses that holder, so the view lookups run once per row
            // view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_tugas, null); // layout yang diubah jadi view
                holder = new TaskViewHolder();
                holder.titleView = convertView.findViewById(R.id.txtJudul);
                holder.dateView = convertView.findViewById(R.id.txtTanggal);
                holder.descView = convertView.findViewById(R.id.txtDesc);
                holder.actionButton = convertView.findViewById(R.id.btnMasuk);
                // The listener is attached once per inflated row, so it cannot capture a position;
                // it reads the position from the button's tag instead.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the position as text, e.g. "3" gives index 3 into
                        // DataManager.daftarTugas.
                        int i = Integer.parseInt(v.getTag().toString());
                        selectedTaskId = DataManager.daftarTugas.get(i).getId();
                        selectedQuestion = DataManager.daftarTugas.get(i).getPertanyaan();
                        // Task receives the task id under "id_soal" and the question text under
                        // "soal".
                        Intent maketheorytest = new Intent(getActivity(), Task.class);
                        maketheorytest.putExtra("id_soal", selectedTaskId);
                        maketheorytest.putExtra("soal", selectedQuestion);
                        startActivity(maketheorytest);
                    }
                });
                convertView.setTag(holder);
            } else
                holder = (TaskViewHolder) convertView.getTag();

            holder.titleView.setText(tasks.get(position).getJudul());
            holder.dateView.setText(tasks.get(position).getTanggal());
            holder.descView.setText(tasks.get(position).getDesc());
            // The tag is refreshed on every bind because a recycled row's button keeps the
            // listener from its first use; without this a tap would open the task the row showed
            // before.
            holder.actionButton.setTag("" + position);
            return convertView;
        }

        class TaskViewHolder {
            TextView titleView;
            TextView dateView;
            TextView descView;
            Button actionButton;
        }
    }

}
