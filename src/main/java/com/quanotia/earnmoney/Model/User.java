/*
 * Holds one user's values; the empty constructor serves snapshot mapping, the two-argument one a
 * new node with no picture and 0 coins.
 */
package com.quanotia.earnmoney.Model;

/**
 * One user's node, Users/<uid>, in the database.
 */
public class User {
    String name = "", email = "", imageUrl = "";
    long coins;

    public User() {
    }

    public User(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getCoins() {
        return coins;
    }
}
