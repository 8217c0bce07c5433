/*
 * Loads the first page of share records for one type. getData sends type with the login data to
 * HttpUtils.shareRecord and gives the whole PageBean to model rather than appending it through
 * addNews.
 */
package com.ixvafen.jibuuser.presenter;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.YaoqingUserBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class YaoqingyouliPresenter extends BasePresenter<EntityView<PageBean<YaoqingUserBean>>> {
    public void getData(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // Page and size are fixed at 1 and 20, so this presenter never requests beyond page 1.
        map.put("page", 1);
        map.put("size", 20);
        map.put("type", type);
        HttpUtils.shareRecord(new SubscriberRes<PageBean<YaoqingUserBean>>() {
            @Override
            public void onSuccess(PageBean<YaoqingUserBean> pagebean) {
                view.model(pagebean);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }
}
