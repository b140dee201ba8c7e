/*
 * Holds the app's shared state as mutable static fields, read and written across screens and
 * workers with no locking. DownloadWorkerManager fills the ad switches and unit ids from the
 * server, and DownloadFileWorkerManager downloads each name in fileName. Game details are kept
 * both as GameModel objects and as separate string lists, and the ad switches are strings such as
 * "No" rather than booleans.
 */
package com.quanotia.earnmoney;

import android.net.Uri;

import com.quanotia.earnmoney.Model.GameModel;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final int REQUEST_CODE_ADD_NOTE = 1;
    /**
     * Holds 23 values, as many as image, so any index valid in one array is valid in the other.
     */
    public static int coin[] = {18500, 85000, 15000, 350000,
            20000, 320000, 100000, 700000, 650000,
            450000, 400000, 150000, 600000, 500000,
            900000, 360000, 590000, 750000, 980000,
            350000, 122000, 150200,122000};
    public static int image[] = {R.drawable.baby, R.drawable.bike, R.drawable.car, R.drawable.collage,
            R.drawable.cricket, R.drawable.fire, R.drawable.fish, R.drawable.food,
            R.drawable.game, R.drawable.home_1, R.drawable.mario, R.drawable.painting,
            R.drawable.pubg, R.drawable.racing, R.drawable.world, R.drawable.tea,
            R.drawable.shopping, R.drawable.se2, R.drawable.school, R.drawable.racing_car
            , R.drawable.ad1, R.drawable.ad2, R.drawable.ad3};
    public static long Balance = 0;
    public static int totalCard = 0;
    public static String Uname = "";
    public static String imageUrl = "";
    public static String Email = "";
    public static int check_amount = 0;
    public static int updated = 0;
    public static int wallet = 0;
    public static boolean logout = false;
    public static int count = 0;
    public static String gender = "";
    public static boolean isWarn = false;
    public static Uri imagePath = null;
    public static int refer = 0;
    public static int rate = 0;
    public static long loginCount = 0;
    public static boolean isLogin = false;
    /**
     * Nothing in this class keeps gameData and the string lists below the same length, so code
     * that indexes them together must fill them together.
     */
    public static List<GameModel> gameData = new ArrayList<>();
    public static ArrayList<String> gameImageUrl = new ArrayList<>();
    public static ArrayList<String> title = new ArrayList<>();
    public static ArrayList<String> titleBGColor = new ArrayList<>();
    public static ArrayList<String> titleTextColor = new ArrayList<>();
    public static ArrayList<String> playTextColor = new ArrayList<>();
    public static ArrayList<String> playButtonBGColor = new ArrayList<>();
    /**
     * Each name is a file under Games in Firebase Storage and must contain a dot, since
     * DownloadGame cuts the extension at the last one.
     */
    public static ArrayList<String> fileName = new ArrayList<>();
    public static ArrayList<String> isVisible = new ArrayList<>();
    public static ArrayList<String> isNew = new ArrayList<>();
    public static ArrayList<String> isLandscape = new ArrayList<>();
    public static ArrayList<String> isHideNorchList = new ArrayList<>();
    public static ArrayList<String> statusBarColorList = new ArrayList<>();
    public static String selectedFileName = "";
    public static String isHideNorch = "No";
    public static String statusBarColor = "#ffffff";
    /**
     * These defaults hold until the ad response has been parsed, and stay for any field the
     * response does not set or when the request fails.
     */
    public static String isShowAds = "No";
    public static String app_id = "";
    public static String isShowHomeInter = "No";
    public static String home_inter = "";
    public static String isShowHomeReward = "No";
    public static String home_reward = "";
    public static String isShowReferReward = "No";
    public static String refer_reward = "";
    public static String isShowReferInter = "No";
    public static String refer_inter = "";
    public static String isShowRewardInter = "No";
    public static String daily_reward_inter = "";
    public static String isShowGameInter = "No";
    public static String game_inter = "";
    public static String isShowScratchInter = "No";
    public static String scratch_inter = "";
    public static String isShowScratchReward = "No";
    public static String scratch_reward = "";
    public static String isShowScratchNative = "";
    public static String scratch_native = "";
}
