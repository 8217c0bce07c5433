/*
 * Loads a course's detail together with one page of its ratings. getList sends the course id,
 * paging values and a location pair with the login token and user id to HttpUtils.courseDetail. On
 * success it hides progress, gives the view the rate list and total through addNews, then the
 * whole SijiaoKechengDetailBean through model, so every page request also refreshes the detail
 * data.
 */
package com.ixvafen.jibuuser.presenter;

import android.view.View;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MyListPresenter;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.bean.SijiaoKechengDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityArrayView;

import java.util.HashMap;
import java.util.Map;

public class SijiaoKechengDetailPresenter extends MyListPresenter<EntityArrayView<RateItemBean,SijiaoKechengDetailBean>>{
    @Override
    public void getList(View view, int page, int size, Object object) {
        // The extra argument is the course id; a non-String value throws ClassCastException.
        String courseId = (String) object;
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("page", page);
        map.put("size", size);
        map.put("course_id",courseId);
        // When getLocationInfo returns null, both location keys get the same fixed fallback
        // coordinate instead of stored values.
        map.put("Longitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lat : 35.065282);
        map.put("latitude", BaseApp.getmUtil().getLocationInfo() != null ? BaseApp.getmUtil().getLocationInfo().lng : 35.065282);
        this.view.showProgress();
        HttpUtils.courseDetail(new SubscriberRes<SijiaoKechengDetailBean>() {

            @Override
            public void onSuccess(SijiaoKechengDetailBean object) {
                SijiaoKechengDetailPresenter.this.view.hideProgress();
                SijiaoKechengDetailPresenter.this.view.addNews(object.rate,object.total);
                SijiaoKechengDetailPresenter.this.view.model(object);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                SijiaoKechengDetailPresenter.this.view.hideProgress();
            }
        }, map);
    }
}
