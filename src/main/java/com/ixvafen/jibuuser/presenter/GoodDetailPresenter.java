/*
 * Fetches the detail of one good identified by good_id, together with the logged-in token and
 * user_id, and forwards the resulting GoodDetailDataBean to the attached EntityView from the
 * success callback.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.GoodDetailDataBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class GoodDetailPresenter extends BasePresenter<EntityView<GoodDetailDataBean>> {
    public void getData(String good_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("good_id", good_id);
        // Only onSuccess touches the view, and no progress indicator is shown by this presenter.
        HttpUtils.goodDetail(new SubscriberRes<GoodDetailDataBean>() {
            @Override
            public void onSuccess(GoodDetailDataBean goodDetailDataBean) {
                view.model(goodDetailDataBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
