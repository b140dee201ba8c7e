/*
 * Holds one game entry for the grid: its image URL, title, colors, the name of its file, and flags
 * for visibility, new status, landscape mode and notch hiding. All values are strings, set once in
 * the constructor and only read through getters.
 */
package com.quanotia.earnmoney.Model;

public class GameModel {
    /**
     * Flags and colors are kept as raw strings, so readers must parse or compare them themselves.
     */
    final String imageUrl,title,titleBGColor,titleTextColor,playTextColor,playButtonBGColor,fileName,isVisible,isNew,isLandscape,statusBarColor,isHideNorch;



    /**
     * The argument order differs from the field order: isHideNorch comes eleventh and
     * statusBarColor twelfth, so callers must follow this signature.
     */
    public GameModel(String imageUrl, String title, String titleBGColor, String titleTextColor, String playTextColor, String playButtonBGColor, String fileName, String isVisible, String isNew, String isLandscape, String isHideNorch, String statusBarColor) {
        this.imageUrl = imageUrl;

        this.title = title;
        this.titleBGColor =titleBGColor;
        this.titleTextColor = titleTextColor;
        this.playTextColor = playTextColor;
        this.playButtonBGColor = playButtonBGColor;
        this.fileName = fileName;
        this.isVisible = isVisible;
        this.isNew = isNew;
        this.isLandscape = isLandscape;
        this.isHideNorch = isHideNorch;
        this.statusBarColor = statusBarColor;




    }

    public String getImageUrl() {
        return imageUrl;
    }
        public String getTitle() {
        return title;
    }
        public String getTitleBGColor() {
        return titleBGColor;
    }
        public String getTitleTextColor() {
        return titleTextColor;
    }
        public String getPlayTextColor() {
        return playTextColor;
    }
        public String getPlayButtonBGColor() {
        return playButtonBGColor;
    }
        public String getFileName() {
        return fileName;
    }
        public String getIsVisible() {
        return isVisible;
    }
        public String getIsNew() {
        return isNew;
    }
        public String getIsLandscape() {
        return isLandscape;
    }
        public String getIsHideNorch() {
        return isHideNorch;
    }
        public String getStatusBarColor() {
        return statusBarColor;
    }



}
