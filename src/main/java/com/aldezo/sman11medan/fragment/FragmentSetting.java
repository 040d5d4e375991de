/*
 * Shows a leaderboard of users, each with name, points, rank and photo, under an ad banner.
 * onCreateView creates the adapter and the banner, then calls loadLeaderboard for the session
 * user. The reply is copied into the users list, which LeaderAdapter reads, and showLeaderboard
 * attaches the adapter once rows exist. Rank numbers come from each row's position in the reply,
 * not from a field of the reply.
 */
package com.aldezo.sman11medan.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.ImageLoader;
import com.aldezo.sman11medan.R;
import com.aldezo.sman11medan.model.leaderPojo;
import com.aldezo.sman11medan.response.leaderResponse;
import com.aldezo.sman11medan.utility.APIservice;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.SessionManager;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentSetting extends Fragment{
    private static final String adMobId = DataManager.admobid;
    private AdView adView;
    SessionManager session;
    ListView leaderListView;
    LeaderAdapter leaderAdapter;
    ProgressDialog progressDialog;
    /**
     * Shared between the callback that fills it and LeaderAdapter, which reads its size and rows.
     */
    ArrayList<leaderPojo> users = new ArrayList<leaderPojo>();
    String userId;
    Typeface typeface;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        session = new SessionManager(getActivity());
        userId = session.getuserid();

        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adMobId);

        // Created before any data arrives; it is attached to the list only in showLeaderboard.
        leaderAdapter = new LeaderAdapter(getActivity());

        // Load Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Show Ad at layout
        LinearLayout adLayout = rootView.findViewById(R.id.ad4);
        adLayout.addView(adView);
        
        leaderListView = rootView.findViewById(R.id.lvleaderboard);

        loadLeaderboard(userId);

        return rootView;
    }

    /**
     * Requests the leaderboard for one user id behind a blocking progress dialog. Each call builds
     * a fresh Retrofit client on DataManager.url.
     */
    public void loadLeaderboard(String userId) {

        progressDialog = ProgressDialog.show(getActivity(), "Loading", "Harap tunggu sebentar...");
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);

        retrofit2.Call<leaderResponse> call = apiService.getLeaderBoard(userId);

        call.enqueue(new Callback<leaderResponse>() {
            @Override
            public void onResponse(retrofit2.Call<leaderResponse> call, Response<leaderResponse> response) {
                // The dialog is closed before anything else, so neither the missing-body path nor
                // the normal path leaves it showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A missing body goes to onFailure, which shows the network-error toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Each user row is copied into a new object carrying only id, name, photo and xp,
                // then appended to users, which is emptied first.
                ArrayList<leaderPojo> user = response.body().getUsers();
                users.clear();

                for(int i=0; i < user.size(); i++){
                    leaderPojo data = new leaderPojo();

                    String dId = user.get(i).getUserid();
                    String dName = user.get(i).getNama();
                    String dPhoto = user.get(i).getFoto();
                    String dXP = user.get(i).getXp();

                    //Masukkan semua data ke model
                    data.setUserid(dId);
                    data.setNama(dName);
                    data.setFoto(dPhoto);
                    data.setXp(dXP);

                    //Tambahkan semua data di model ke array list global
                    users.add(data);

                }

                // On an empty reply, this call does not attach the adapter and shows a toast
                // instead.
                if(users.size() > 0){
                    showLeaderboard();
                } else {
                    Toast.makeText(getActivity(), "No User...", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(retrofit2.Call<leaderResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Notifies the shared adapter and then attaches it, so the list redraws from the current
     * users.
     */
    public void showLeaderboard() {
        leaderAdapter.notifyDataSetChanged();
        leaderListView.setAdapter(leaderAdapter);
    }

    public class LeaderAdapter extends BaseAdapter
    {

        private LayoutInflater inflater;

        public LeaderAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return users.size();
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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            //membuat sebuah viewholder, dimana di dalam viewholder tersebut terdapat sebuah layout yang terdiri dari TextView
            final LeaderViewHolder holder;

            // Only a newly inflated row gets a new holder and its typefaces. Recycled rows reuse
            // the holder stored in their tag.
            if(convertView == null)
            {
                convertView = this.inflater.inflate(R.layout.leaderboard_row, null);
                holder = new LeaderViewHolder();
                holder.nameView = convertView.findViewById(R.id.txtusername);
                holder.xpView = convertView.findViewById(R.id.txtxp);
                holder.rankView = convertView.findViewById(R.id.txtrank);
                holder.xpView.setTypeface(typeface);
                holder.nameView.setTypeface(typeface);
                holder.rankView.setTypeface(typeface);
                holder.photoView = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }
            else {
                holder = (LeaderViewHolder) convertView.getTag();
            }

            // The rank is the position plus one: the first row, at position 0, shows "1", and the
            // tenth shows "10".
            int newPosition = position + 1;

            holder.nameView.setText(users.get(position).getNama());
            // For example, an xp of "250" shows as "250 Pts".
            holder.xpView.setText(users.get(position).getXp() + " Pts");
            holder.rankView.setText(""+ newPosition);

            // The photo value is treated as a path relative to the API base URL and appended to it
            // unchanged.
            String photoUrl = DataManager.url + users.get(position).getFoto();

            // Disk caching is off and the memory cache is skipped, so each bind fetches the photo
            // again. A placeholder shows while loading and the profile drawable shows on error.
            ImageLoader.with(getActivity()).load(photoUrl).placeholder(R.drawable.loading).error(R.drawable.profile).fitCenter().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.photoView);


            return convertView;
        }

        class LeaderViewHolder {
            TextView nameView;
            CircularImageView photoView;
            TextView xpView;
            TextView rankView;
        }
    }

}
