/*
 * Groups the list of VipBean plans, the user's own VipMyBean and a store String.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class VipDataBean {

    public List<VipBean> vip_list;
    public VipMyBean my_vip;
    public String store;
}
