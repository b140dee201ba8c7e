/*
 * Background work that fetches each game archive named in Constants.fileName from the Games folder
 * of Firebase Storage into the app's external files directory. doWork asks Storage for each
 * download URL. Each success callback skips a file already on disk and otherwise passes the URL to
 * an AsyncTask, which enqueues a hidden DownloadManager request. The request id is kept in
 * downloadID, and the receiver registered in the constructor compares it with each completion
 * broadcast to log the finish.
 */
package com.quanotia.earnmoney.API;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.quanotia.earnmoney.Constants;

import java.io.File;

public class DownloadFileWorkerManager extends Worker {

    String PATH = "/Android/data/com.quanotia.earnmoney/files/games";
    Context context;
    WorkerParameters workerParameters;
    /**
     * Holds the id of the most recently enqueued request; each new enqueue overwrites it, so the
     * receiver matches only the latest download.
     */
    long downloadID;

    public DownloadFileWorkerManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParameters = workerParams;
        context.registerReceiver(onDownloadComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }


    @NonNull
    @Override
    public Result doWork() {
        Log.d("Zip", "Downloading");
        for (String val : Constants.fileName) {
            DownloadGame(val);
        }

        // Success is returned as soon as the URL lookups have been started; the lookups and
        // downloads finish later, outside this work's result.
        return Result.success();
    }


    /**
     * Takes the name from doWork rather than Constants.selectedFileName, which names the game the
     * user opens.
     */
    public void DownloadGame(final String selectedFileName) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageReference = storage.getReference();
        storageReference
                .child("Games")
                .child(selectedFileName)
                .getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        String url = uri.toString();

                        // The name must contain a dot, or lastIndexOf gives -1 and substring
                        // throws; for "race.zip" the base is "race", which is later saved as
                        // race.zip.
                        String fName = selectedFileName.substring(0, selectedFileName.lastIndexOf('.'));
                        DownloadFile downloadFile = new DownloadFile();

                        // The check looks for the full name under the games directory, while the
                        // download writes the base name plus ".zip" there, so the two paths agree
                        // only for names ending in ".zip".
                        File file = new File(Environment.getExternalStorageDirectory().toString() + PATH + "/" + selectedFileName);
                        if (file.exists()) {
                            Log.d("Zip", "Already Downloaded");

                        } else {
                            // doInBackground reads these arguments by position: base name,
                            // extension, subdirectory, then URL.
                            downloadFile.execute(fName, ".zip", "/games", url);
                        }
                    }
                });

    }

    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Catching the download complete event
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // -1 is the default when the intent carries no download id.
            if (downloadID == id) {
                Log.d("Zip", "Downloaded");
            }
        }
    };

    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            Log.d("Zip", "Downloading...");
            DownloadManager downloadmanager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(strings[3]);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(false);
            request.setDestinationInExternalFilesDir(getApplicationContext(), strings[2],
                    strings[0] + strings[1]);
            downloadID = downloadmanager.enqueue(request);
            return null;
        }
    }

}
