/*
 * Pages through the coaches of one store with coachMore, using the ConditionBean passed to getList
 * for the store, sort and filter values. Unset filters are sent as empty strings and an unset sort
 * as 0, while a null keyword is left out of the request. Each successful reply is appended to the
 * list view and then given whole to model.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.StoreCoachBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class MendianJiaolianPresenter extends MyListPresenter<EntityArrayView<CoachBean, StoreCoachBean>> {


    @Override
    public void getList(View mView, int page, int size, Object object) {
        ConditionBean bean = (ConditionBean) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("store_id", bean.getStore_id());
        // Location is read from the stored location info when present; otherwise the same fixed
        // number is sent for both coordinate keys.
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);

        if (bean.getSort_type() != null) {
            map.put("sort_type", bean.getSort_type());
        } else {
            map.put("sort_type", 0);
        }

        if (bean.getSex() != null) {
            map.put("sex", bean.getSex());
        } else {
            map.put("sex", "");
        }

        if (bean.getCertificate() != null) {
            map.put("certificate", bean.getCertificate());
        } else {
            map.put("certificate", "");
        }

        if (bean.getWork_age() != null) {
            map.put("work_age", bean.getWork_age());
        } else {
            map.put("work_age", "");
        }

        if (bean.getGoodat() != null) {
            map.put("good_at", bean.getGoodat());
        } else {
            map.put("good_at", "");
        }

        // keyword is the only optional filter omitted when null instead of being sent as an empty
        // string.
        if(bean.getKeyword()!=null){
            map.put("keyword", bean.getKeyword());
        }


        view.showProgress();

        HttpUtils.coachMore(new SubscriberRes<StoreCoachBean>() {
            @Override
            public void onSuccess(StoreCoachBean bean) {
                view.hideProgress();
                // The count given to addNews is the size of this page's coachs list rather than a
                // total from the server, and that list must be non-null or size() throws.
                view.addNews(bean.coachs, bean.coachs.size());
                view.model(bean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideProgress();
            }
        }, map);
    }
}
