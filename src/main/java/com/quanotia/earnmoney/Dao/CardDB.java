package com.quanotia.earnmoney.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One collected scratch card; its number is the card's coin value.
 */
@Entity(tableName = "cards")
public class CardDB {
    @PrimaryKey
    private int cardNo;

    public CardDB(int cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardNo() {
        return cardNo;
    }
}
