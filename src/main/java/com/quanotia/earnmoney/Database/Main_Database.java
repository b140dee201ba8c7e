package com.quanotia.earnmoney.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quanotia.earnmoney.Dao.CardDB;
import com.quanotia.earnmoney.Dao.CardDao;

/**
 * The app's one Room database, holding the collected cards. The dashboard queries it on the main
 * thread.
 */
@Database(entities = {CardDB.class}, version = 1, exportSchema = false)
public abstract class Main_Database extends RoomDatabase {
    private static Main_Database instance;

    public abstract CardDao cardDao();

    public static synchronized Main_Database getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), Main_Database.class, "main_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
