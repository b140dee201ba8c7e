/*
 * Holds one slider entry: id, description, image URL and action string. Each is set once in the
 * constructor and read only through getters.
 */
package com.quanotia.earnmoney.Model;

public class SliderItem {
  final int id;
  final String description,imageUrl,action;


    public SliderItem(int id, String description, String imageUrl, String action) {
        this.id = id;
        this.description = description;
        this.imageUrl = imageUrl;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }
}
