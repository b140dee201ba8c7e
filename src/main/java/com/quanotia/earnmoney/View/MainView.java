/*
 * Callbacks the presenter calls with each list fetched from the API.
 */
package com.quanotia.earnmoney.View;

import com.quanotia.earnmoney.Model.GameModel;
import com.quanotia.earnmoney.Model.SliderItem;

import java.util.List;

public interface MainView {

    Void onGetSliderData(List<SliderItem> collection);
    Void onGetGameData(List<GameModel> collection);
}
