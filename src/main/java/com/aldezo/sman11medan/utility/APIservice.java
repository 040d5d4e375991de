/*
 * Declares the Retrofit endpoints the app calls on its backend: login, registration, class,
 * material and task lookups, attendance, grading, leaderboard, game rounds, scores and answer
 * upload. Each method builds a POST whose relative path is resolved against the base URL of the
 * Retrofit instance that creates the implementation. Each returns a Call, and no request is sent
 * until the caller executes or enqueues it. Form-encoded methods send their @Field values as a
 * urlencoded body. The two multipart methods send text as RequestBody parts plus one file part.
 */
package com.aldezo.sman11medan.utility;

import com.aldezo.sman11medan.response.CommonResponse;
import com.aldezo.sman11medan.response.GameResponse;
import com.aldezo.sman11medan.response.KelasResponse;
import com.aldezo.sman11medan.response.LoginResponse;
import com.aldezo.sman11medan.response.MateriResponse;
import com.aldezo.sman11medan.response.TugasResponse;
import com.aldezo.sman11medan.response.WorkResponse;
import com.aldezo.sman11medan.response.jobsResponse;
import com.aldezo.sman11medan.response.leaderResponse;
import com.aldezo.sman11medan.response.statusResponse;
import com.aldezo.sman11medan.response.updateResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIservice {

    /**
     * Email and password go as plain form fields, and the converter set on the Retrofit instance
     * turns the reply into a LoginResponse.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> userLogin(
            @Field("email") String email,
            @Field("password") String password
    );

    @Multipart
    @POST("register")
    Call<CommonResponse> createUser(
            @Part("email") RequestBody email,
            @Part("nama") RequestBody nama,
            @Part("password") RequestBody password,
            @Part("kelas") RequestBody kelas,
            @Part("gender") RequestBody gender,
            @Part MultipartBody.Part imagepath
    );

    @FormUrlEncoded
    @POST("getInfo")
    Call<statusResponse> getInfo(
            @Field("userid") String userid
    );

    @FormUrlEncoded
    @POST("getAllClass")
    Call<KelasResponse> getAllKelas(
            @Field("kelas") String kelas
    );

    @FormUrlEncoded
    @POST("ambilMateri")
    Call<MateriResponse> ambilMateri(
            @Field("id_materi") String id_materi
    );

    @FormUrlEncoded
    @POST("ambilTugas")
    Call<TugasResponse> ambilTugas(
            @Field("userid") String userid,
            @Field("id_materi") String id_materi
    );

    @FormUrlEncoded
    @POST("cekUpdate")
    Call<updateResponse> cekUpdate(
            @Field("userid") String userid
    );

    @FormUrlEncoded
    @POST("absen")
    Call<CommonResponse> masukKelas(
            @Field("id_kelas") String id_kelas,
            @Field("userid") String userid
    );

    /**
     * Right and wrong counts are sent as strings, so the caller converts them from numbers before
     * the call.
     */
    @FormUrlEncoded
    @POST("nilai")
    Call<CommonResponse> kasihNilai(
            @Field("id_kelas") String id_kelas,
            @Field("userid") String userid,
            @Field("nama") String nama,
            @Field("kelas") String kelas,
            @Field("benar") String benar,
            @Field("salah") String salah
    );

    @FormUrlEncoded
    @POST("getAllTugas")
    Call<WorkResponse> getAllTugas(
            @Field("userid") String userid,
            @Field("kelas") String kelas
    );

    @FormUrlEncoded
    @POST("getLeaderBoard")
    Call<leaderResponse> getLeaderBoard(
            @Field("userid") String userid
    );

    @FormUrlEncoded
    @POST("getAllJobs")
    Call<jobsResponse> getAllJobs(
            @Field("id_kelas") String id_kelas
    );

    @FormUrlEncoded
    @POST("newGame")
    Call<GameResponse> newGame(
            @Field("userid") String userid,
            @Field("level") String level
    );

    /**
     * skor is an Integer, so Retrofit sends its string form; a null value is left out of the body
     * rather than sent.
     */
    @FormUrlEncoded
    @POST("saveSkor")
    Call<CommonResponse> saveSkor(
            @Field("userid") String userid,
            @Field("skor") Integer skor,
            @Field("level") String level
    );

    /**
     * The parameter named id_materi is sent under the part name id_tugas, so the server receives
     * it as the task id.
     */
    @Multipart
    @POST("kirimJawaban")
    Call<CommonResponse> sendAnswer(
            @Part("id_tugas") RequestBody id_materi,
            @Part("user_id") RequestBody user_id,
            @Part("jawaban") RequestBody jawaban,
            @Part MultipartBody.Part imagepath
    );

}
