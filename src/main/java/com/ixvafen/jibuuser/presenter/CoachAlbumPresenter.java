/*
 * Fetches album data for one coach, filtered by a type string, and delivers the single
 * CoachAlbumBean to the attached EntityView. The request map adds coach_id and type to the usual
 * token and user_id pair before HttpUtils.album sends it.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.CoachAlbumBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class CoachAlbumPresenter extends BasePresenter<EntityView<CoachAlbumBean>> {
    public void getData(String coach_id,String type){
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("coach_id",coach_id);
        // type is forwarded as a raw string, and this presenter does no check on it.
        map.put("type",type);
        HttpUtils.album(new SubscriberRes<CoachAlbumBean>() {
            @Override
            public void onSuccess(CoachAlbumBean coachAlbumBeans) {
                view.model(coachAlbumBeans);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
