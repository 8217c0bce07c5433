package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

/**
 * WeChat pay parameters inside PayBean, passed as they are to the WeChat pay call.
 */
public class WeixinPayBean implements Serializable {
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
