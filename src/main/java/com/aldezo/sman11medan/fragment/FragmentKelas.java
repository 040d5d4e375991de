/*
 * Shows the signed-in student's name, class and photo, with a list of the day's lessons for that
 * class; each row has a button that opens the lesson room. onCreateView reads the profile from
 * SessionManager, adds a banner and calls loadKelas with the stored class name. loadKelas shows a
 * shimmer placeholder, fetches the lessons, copies them into kelasList and shares that list
 * through DataManager.daftarKelas. It then shows either the list or the empty-state text.
 * KelasAdapter draws rows from kelasList, while its button handler reads the same rows back
 * through DataManager.daftarKelas by position.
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

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.ImageLoader;
import com.aldezo.sman11medan.R;
import com.aldezo.sman11medan.model.kelas;
import com.aldezo.sman11medan.response.KelasResponse;
import com.aldezo.sman11medan.ruangKelas;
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

public class FragmentKelas extends Fragment {
    private static final String adMobId = DataManager.admobid;
    private AdView adView;
    private ShimmerFrameLayout shimmerView;
    SessionManager session;
    Context context;

    KelasAdapter adapter;
    ListView listView;

    CircularImageView profileImage;

    TextView usernameView, kelasView, infoView;
    /**
     * Besides the profile texts, idMateri, judulMateri, namaGuru, fotoGuru and idKelas hold the
     * values of the row tapped last. They are written just before the lesson room is opened.
     */
    String photoUrl, namaLengkap, kelasName, idMateri, judulMateri, namaGuru, fotoGuru, idKelas;

    /**
     * Each loadKelas reply empties and refills this list, and the same list object is shared with
     * DataManager.daftarKelas.
     */
    private ArrayList<kelas> kelasList = new ArrayList<kelas>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kelas, container, false);

        context = getActivity();

        session = new SessionManager(getActivity());
        profileImage = rootView.findViewById(R.id.ProfileImage);

        usernameView = rootView.findViewById(R.id.txtUsername);
        kelasView = rootView.findViewById(R.id.txtKelas);
        infoView = rootView.findViewById(R.id.txtInfo);

        namaLengkap = session.getNamalengkap();
        kelasName = session.getKelas();
        photoUrl = session.getPhotourl();
        session.getuserid();

        // The header texts come straight from the session and are not refreshed by loadKelas.
        usernameView.setText(namaLengkap);
        kelasView.setText(kelasName);


        // Create the AdMob banner
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adMobId);

        shimmerView = rootView.findViewById(R.id.shimmer_view_container);

        // Load Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Add the banner to the ads container
        LinearLayout adLayout = rootView.findViewById(R.id.ads);
        adLayout.addView(adView);

        // The photo is requested only when the session holds a non-empty URL; otherwise the view
        // keeps what the layout gives it. While loading it shows a placeholder, and on error it
        // shows the profile drawable; the image is kept in the disk cache but not in memory.
        if(photoUrl.length() > 0){
            ImageLoader.with(getActivity()).load(photoUrl).placeholder(R.drawable.loading).error(R.drawable.profile).centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).dontAnimate().into(profileImage);
        }

        listView = rootView.findViewById(R.id.stickylistheader);

        // The class name from the session is the value sent to the server as the class id.
        loadKelas(kelasName);

        return rootView;
    }


    /**
     * Fetches the lessons for one class and fills the list. The parameter shadows the idKelas
     * field, which this method does not change.
     */
    public void loadKelas(String idKelas) {

        // The shimmer stands in for both the info text and the list until a reply or a failure
        // arrives.
        shimmerView.startShimmerAnimation();
        infoView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataManager.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIservice apiService = retrofit.create(APIservice.class);

        retrofit2.Call<KelasResponse> call = apiService.getAllKelas(idKelas);

        call.enqueue(new Callback<KelasResponse>() {
            @Override
            public void onResponse(retrofit2.Call<KelasResponse> call, Response<KelasResponse> response) {
                // A reply that comes after the screen is gone has no activity to show it in.
                if (getActivity() == null) {
                    return;
                }

                // The placeholder is removed and the list made visible before the body is checked,
                // so even an error reply ends the shimmer.
                shimmerView.stopShimmerAnimation();
                listView.setVisibility(View.VISIBLE);
                shimmerView.setVisibility(View.GONE);

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String success = response.body().getSuccess();

                // A reply without success is taken as any other value than "1".
                if ("1".equalsIgnoreCase(success)) {

                    // Each row is copied field by field into a new kelas that holds these seven
                    // values. Because the loop starts from an emptied list, a reload never keeps
                    // stale rows.
                    ArrayList<kelas> kelas = response.body().getKelasDetails();
                    kelasList.clear();

                    for(int i=0; i < kelas.size(); i++){
                        kelas data = new kelas();

                        String id_kelas = kelas.get(i).getId_kelas();
                        String mapel = kelas.get(i).getMapel();
                        String guru = kelas.get(i).getGuru();
                        String id_materi = kelas.get(i).getId_materi();
                        String murid = kelas.get(i).getMurid();
                        String foto_guru = kelas.get(i).getFoto_guru();
                        String judul_materi = kelas.get(i).getJudul_materi();


                        data.setId_kelas(id_kelas);
                        data.setMapel(mapel);
                        data.setGuru(guru);
                        data.setId_materi(id_materi);
                        data.setMurid(murid);
                        data.setFoto_guru(foto_guru);
                        data.setJudul_materi(judul_materi);

                        // masukkan data yang sudah ditampung di model ke array list global
                        kelasList.add(data);

                    }

                    // This is set before the list is shown, so row taps, which read
                    // DataManager.daftarKelas, see the same rows the adapter draws.
                    DataManager.daftarKelas = kelasList;

                    // check data exist on json response
                    if(kelasList.size()>0){
                        showKelasList();
                    } else {
                        // A successful reply with no rows shows the info text, plus a toast saying
                        // there are no classes today.
                        showEmptyState();
                        Toast.makeText(getActivity(),"Tidak Ada Kelas Hari Ini",Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(retrofit2.Call<KelasResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Network Error, Please try again..", Toast.LENGTH_LONG).show();
            }
        });

    }


    // Membuat function untuk show list kelas

    public void showKelasList(){
        // A fresh adapter is built on every call. The adapter reads kelasList directly, so it
        // always shows the list's current contents.
        infoView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        adapter = new KelasAdapter(getActivity());
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * Hides the list and the shimmer and shows infoView in their place.
     */
    public void showEmptyState(){
        listView.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.GONE);
    }



    //Membuat Adapter

    public class KelasAdapter extends BaseAdapter
    {

        private LayoutInflater inflater;

        public KelasAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return kelasList.size();
            //hitung ukuran array list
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
        public View getView(int position, View view, ViewGroup parent)
        {

            // Rows are recycled. The holder and the button listener are created only when a new
            // view is inflated, and each bind below only refreshes the texts and the button's tag.
            final KelasViewHolder holder;

            if(view == null)
            {
                view = this.inflater.inflate(R.layout.item_kelas, null);
                holder = new KelasViewHolder();
                holder.mapelView = view.findViewById(R.id.txtMapel);
                holder.guruView = view.findViewById(R.id.txtGuru);
                holder.masukButton = view.findViewById(R.id.btnMasuk);
                holder.masukButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The listener is attached once per inflated view, so the row comes from
                        // the tag that is refreshed on each bind. A button last bound at position
                        // 2 carries "2" and opens DataManager.daftarKelas.get(2).
                        int row = Integer.parseInt(view.getTag().toString());
                        idMateri = DataManager.daftarKelas.get(row).getId_materi();
                        idKelas = DataManager.daftarKelas.get(row).getId_kelas();
                        fotoGuru = DataManager.daftarKelas.get(row).getFoto_guru();
                        judulMateri = DataManager.daftarKelas.get(row).getJudul_materi();
                        namaGuru = DataManager.daftarKelas.get(row).getGuru();

                        Intent intent = new Intent(getActivity(), ruangKelas.class);
                        intent.putExtra("id_materi", idMateri);
                        intent.putExtra("id_kelas", idKelas);
                        intent.putExtra("judul_materi", judulMateri);
                        intent.putExtra("foto_guru", fotoGuru);
                        intent.putExtra("nama_guru", namaGuru);

                        startActivity(intent);

                    }
                });

                view.setTag(holder);
            }
            else {
                holder = (KelasViewHolder) view.getTag();
            }

            holder.mapelView.setText(kelasList.get(position).getMapel());
            holder.guruView.setText(kelasList.get(position).getGuru());
            // The position is stored as a String because the click handler parses it back with
            // Integer.parseInt.
            holder.masukButton.setTag(""+position);

            return view;
        }

        class KelasViewHolder {
            TextView mapelView;
            TextView guruView;
            Button masukButton;
        }
    }


}
