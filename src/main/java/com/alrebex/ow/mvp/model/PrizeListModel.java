/*
 * Declares a prize-list source: loadPrizes reports a network load start, a success carrying the
 * beans, or a failure through LoadCallback, and getPrizeList returns the list the model holds.
 */
package com.alrebex.ow.mvp.model;

import java.util.List;

import com.alrebex.ow.mvp.model.entity.OnGoingBean;

public interface PrizeListModel {

    void loadPrizes(LoadCallback callback);

    List<OnGoingBean> getPrizeList();

    interface LoadCallback {

        void onLoadFromNetworkStart();

        void onLoadSuccess(List<OnGoingBean> onGoingBeans);

        void onLoadFail();
    }

}
