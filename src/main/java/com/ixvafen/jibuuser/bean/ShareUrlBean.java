/*
 * A share_url together with vip_days, both kept as strings.
 */
package com.ixvafen.jibuuser.bean;

public class ShareUrlBean {
    public String vip_days;
    public String share_url;
}
