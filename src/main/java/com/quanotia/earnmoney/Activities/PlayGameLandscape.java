/*
 * Fetches a zipped HTML game from Firebase Storage and plays it in a full-screen WebView. The
 * archive is named by Constants.selectedFileName and lands in a games folder. onCreate shows a
 * progress dialog and calls DownloadGame, which resolves the download URL. If the zip is already
 * on disk, DownloadGame goes straight to ExtractZip. Otherwise DownloadFile queues a
 * DownloadManager request, a polling thread writes the percentage into the dialog, and
 * onDownloadComplete calls ExtractZip once the matching download succeeds. ExtractZip unzips only
 * when needed and loads the game's index.html; the dialog, its progress text and downloadID are
 * shared across these steps.
 */
package com.quanotia.earnmoney.Activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.Model.ZipManager;
import com.quanotia.earnmoney.R;

import java.io.File;
import java.io.IOException;

public class PlayGameLandscape extends AppCompatActivity {
    WebView web;
    private StorageReference mStorageRef;
    boolean isUnzipped = false;
    String FileName = "";
    TextView textProgress;
    /**
     * Id returned by DownloadManager.enqueue on the background thread; the polling thread and
     * onDownloadComplete both use it to pick out this game's download among all others.
     */
    long downloadID;
    /**
     * Only the most recent progress dialog, since each ShowProgress call replaces it; a dismiss
     * reaches only that latest one.
     */
    AlertDialog dialog;
    DatabaseReference reference;
    /**
     * Under the external storage root this names the package's external files folder plus "games",
     * which is where the request's destination ("/games" in the external files dir) writes on
     * primary storage.
     */
    String PATH = "/Android/data/com.quanotia.earnmoney/files/games";
    public static ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the window is built with it.
        if(Constants.isHideNorch.equals("Yes")){
            setTheme(R.style.HideNorchTheme);
        }
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_game_landscape);
        web = findViewById(R.id.web_landscape);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(true);
        web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        web.canGoBack();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabasePath(getFilesDir().getParentFile().getPath() + "/databases");
        // Together with the wide viewport on the next line, the page is laid out at its own width
        // and zoomed out to fit the screen.
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);

        // Registered before the download starts so the completion broadcast for downloadID is not
        // missed; unregistered in onDestroy.
        getApplicationContext().registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The dialog must exist before DownloadGame runs, because its success listener calls
        // dialog.isShowing and dismiss.
        ShowProgress("Fetching Game...");
        DownloadGame();
    }


    private void ExtractZip(){
       // The extension is stripped, so "racer.zip" gives "racer". selectedFileName must contain a
       // dot, since otherwise lastIndexOf returns -1 and substring throws.
       String FolderName = Constants.selectedFileName.substring(0, Constants.selectedFileName.lastIndexOf('.'));

       File f = new File(Environment.getExternalStorageDirectory().toString() + PATH + "/" +FolderName);

       // An existing folder counts as already extracted, so the game loads at once without
       // unzipping again.
       if(f.exists()){
           Log.d("Zip" , "already Extracted");
           web.loadUrl("file:///"+Environment.getExternalStorageDirectory().toString()+PATH+ "/"+FolderName+"/"+"index.html");
           dialog.dismiss();
       }else {
           //Extracting

           File fn = new File(Environment.getExternalStorageDirectory().toString() + PATH + "/" +Constants.selectedFileName);
           if(fn.exists()){
               //zip already downloaded
               Log.d("Zip","Extracting");
               try {
                   // The archive is unpacked into the games folder itself, so the load below only
                   // resolves if the archive holds a top-level folder named FolderName containing
                   // index.html.
                   ZipManager.unzip(Environment.getExternalStorageDirectory().toString() + PATH + "/" +Constants.selectedFileName,Environment.getExternalStorageDirectory().toString()+PATH);
                   Log.d("Zip","Extracted");
                   web.loadUrl("file:///"+Environment.getExternalStorageDirectory().toString()+PATH+ "/"+FolderName+"/"+"index.html");
                   dialog.dismiss();
               } catch (IOException e) {
                   dialog.dismiss();
                   e.printStackTrace();
                   Toast.makeText(this, "Could not open the game", Toast.LENGTH_SHORT).show();
               }
           }

       }
    }

    public void DownloadGame(){
        // Looks up the URL for Games/<selectedFileName> in Firebase Storage; all later work runs
        // in the success callback.
        FirebaseStorage.getInstance().getReference().child("Games").child(Constants.selectedFileName).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
               String url  = uri.toString();
               // The folder name becomes the base of the saved file and ".zip" is appended in
               // DownloadFile, so "racer.zip" is saved as "racer.zip" again; the names only match
               // when the extension is .zip.
               String FolderName = Constants.selectedFileName.substring(0, Constants.selectedFileName.lastIndexOf('.'));
               DownloadFile downloadFile = new DownloadFile();
                File f = new File(Environment.getExternalStorageDirectory().toString() + PATH + "/" +Constants.selectedFileName);


                // The zip is already downloaded, so the fetch dialog is swapped for a "Loading
                // Game..." one before extracting.
                if(f.exists()){
                    Log.d("Zip","Already Downloaded");
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ShowProgress("Loading Game...");
                    ExtractZip();
                }else {

                    // The argument order must match DownloadFile: strings[0] is the name, [1] the
                    // extension, [2] the subfolder and [3] the URL.
                    downloadFile.execute(FolderName, ".zip", "/games", url);
                }


            }
        });
    }


    /**
     * doInBackground only queues the download and starts a polling thread, then returns at once.
     * Completion is reported through onDownloadComplete, not through this task.
     */
    private class DownloadFile extends AsyncTask<String , String,String> {

        @Override
        protected String doInBackground(String... strings) {
            Log.d("Zip","Downloading...");
            DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(strings[3]);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The download runs with no notification and is left out of the system Downloads list.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(false);
            // The file is saved as <external files dir>/games/<name><extension>, for example
            // games/racer.zip.
            request.setDestinationInExternalFilesDir(getApplicationContext(),strings[2],strings[0]+strings[1]);
            downloadID = downloadManager.enqueue(request);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean downloading = true;
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    // The loop ends when the download succeeds, fails or is removed.
                    while (downloading) {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadID);
                        Cursor cursor = dm.query(q);
                        // No row means the download was removed, so polling stops.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        int bytes_downloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // On a final status the loop still posts this last progress value before
                        // it ends.
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }

                        // For example, 512 bytes of 2048 gives 512*100/2048 = 25. The 100L keeps
                        // the multiplication in long arithmetic.
                        final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);
                        // Views may only be changed on the UI thread, so the text update is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // textProgress is whichever dialog's label ShowProgress set last.
                                textProgress.setText(dl_progress+"%");
                            }
                        });
                        cursor.close();
                    }

                }
            }).start();
            return null;
        }
    }




    /**
     * This receiver gets every completed download in the app context, so the id comparison filters
     * for this game's download.
     */
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == id) {
                Log.d("Zip","Downloaded");
                // The dialog is dismissed before the status check, so a failed download also
                // clears it.
                dialog.dismiss();
                // The broadcast also comes for a download that failed
                Cursor cursor = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
                // Missing rows and any status other than successful are both treated as failure.
                boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                if (!successful) {
                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShowProgress("Loading Game...");
                ExtractZip();
            }
        }
    };

    /**
     * Builds a non-cancelable, transparent-background dialog, shows it, and resets its label to
     * "0%" with the given title. It overwrites dialog and textProgress, so callers dismiss the
     * previous dialog first.
     */
    private void ShowProgress(String title) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.content_black_progress, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The dialog's views are looked up after show(), when its content view is in place.
        textProgress = dialog.findViewById(R.id.textProgress);
        textProgress.setText("0%");
        textProgress.setVisibility(View.VISIBLE);
        TextView textView = dialog.findViewById(R.id.textFetching);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
    }

    @Override
    protected void onDestroy() {
           web.destroy();
           // The receiver is unregistered on the same application context it was registered on in
           // onCreate.
           getApplicationContext().unregisterReceiver(onDownloadComplete);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back first moves through the game's page history and only leaves the activity when there
        // is none.
        if (web.canGoBack()) {
            web.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
}
