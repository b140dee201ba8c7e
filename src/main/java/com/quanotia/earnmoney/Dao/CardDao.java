/*
 * Room queries over the cards table: read every collected card, delete them all, and insert one,
 * replacing any row with the same coin value.
 */
package com.quanotia.earnmoney.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CardDao {
    @Query("SELECT * FROM cards")
    List<CardDB> getAllCards();

    @Query("DELETE FROM cards")
    void deleteCards();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CardDB card);
}
