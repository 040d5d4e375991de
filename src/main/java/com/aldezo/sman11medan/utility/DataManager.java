/*
 * Holds app-wide static state that other classes read and reassign directly. This covers lists
 * filled elsewhere (tasks, classes, jobs, questions), server and file base URLs, timer values, ad
 * unit ids and share text. It also builds the Category list for the shop screen from parallel
 * resource arrays.
 */
package com.aldezo.sman11medan.utility;

import android.content.Context;
import android.content.res.TypedArray;

import com.aldezo.sman11medan.R;
import com.aldezo.sman11medan.model.TaskModel;
import com.aldezo.sman11medan.model.jobsModel;
import com.aldezo.sman11medan.model.kelas;
import com.aldezo.sman11medan.model.pertanyaan;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    /**
     * These lists start as null and hold data only once some other code assigns them, so readers
     * must handle null.
     */
    public static ArrayList<TaskModel> daftarTugas;
    public static ArrayList<kelas> daftarKelas;
    public static ArrayList<jobsModel> jobsList;

    public static String kalah_game     = "https://api.quizserver.example/v1/kalah/";
    public static String menang_game    = "https://api.quizserver.example/v1/menang/";
    public static String url            = "https://api.quizserver.example/v1/";





    public static ArrayList<pertanyaan> questionlist;
    public static ArrayList<pertanyaan> gameQuestions;

    public static String url2           = "https://backend.example/api2/v1/";
    /**
     * photourl and url_foto_guru are joined once when the class loads, so a later change to url
     * does not reach them.
     */
    public static String photourl    = url+"uploads/";
    public static String url_foto_guru  = url+"uploads/";
    public static String video        = "https://files.example/videos/";
    public static String pdf        = "https://files.example/ppk/";


    public static String ques_photo         = "https://backend.example/v1/upload/";
    public static String recovery         ="https://backend.example/v1/mailer/";
    public static String slogan="Exercise Your Brain";

    public static String CODENAME = "BODAT";
    /**
     * timer is kept as a string and parsed with Integer.parseInt by CircleProgress, both at
     * construction and on each type-2 draw, so it must stay a valid integer.
     */
    public static String timer="21";
    public static String timer_tugas="31";
    public static int  addcounter=14;

    public static String appurl="https://play.google.com/store/apps/details?id=com.example.app";
    public static String admobid2="YOUR_ADMOB_TEST_UNIT_ID";
    public static String admobid="YOUR_ADMOB_UNIT_ID";

    /**
     * share is built once from appurl when the class loads.
     */
    public static String share = "You can download BrainApp from :  "+ appurl;


    public static List<Category> getShoppingCategory(Context ctx) {
        List<Category> items = new ArrayList<>();

        TypedArray ta_image = ctx.getResources().obtainTypedArray(R.array.shop_category_icon);
        TypedArray ta_bg = ctx.getResources().obtainTypedArray(R.array.shop_category_bg);
        String[] ta_title = ctx.getResources().getStringArray(R.array.shop_category_title);
        String[] ta_brief = ctx.getResources().getStringArray(R.array.shop_category_brief);

        // The loop length comes from the icon array, so the title and brief arrays need at least
        // as many entries or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ta_image.length(); i++) {
            Category item = new Category();
            // A missing icon entry gives -1 as the resource id.
            item.iconResId = ta_image.getResourceId(i, -1);
            ta_bg.getResourceId(i, -1);
            item.title = ta_title[i];
            item.brief = ta_brief[i];
            ctx.getResources().getDrawable(item.iconResId);
            items.add(item);
        }
        // Both TypedArrays are recycled once the loop is done, so neither may be read afterwards.
        ta_image.recycle();
        ta_bg.recycle();
        return items;
    }
}
