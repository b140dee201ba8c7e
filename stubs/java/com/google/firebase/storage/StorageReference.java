package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.quanotia.earnmoney.API.RetrofitClient;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for a Firebase Storage path: its download URL is the game server's URL for the same
 * path, and the task fails when the server does not hold that file.
 */
public class StorageReference {
    private static final Executor executor = Executors.newCachedThreadPool();
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    public Task<Uri> getDownloadUrl() {
        final String url = RetrofitClient.BASE_URL + path;
        return Tasks.call(executor, new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new FileNotFoundException(url);
                }
                return Uri.parse(url);
            }
        });
    }
}
