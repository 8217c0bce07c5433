/*
 * Holds one share_url string.
 */
package com.ixvafen.jibuuser.bean;

public class ShareBean {
    public String share_url;//app分享链接
}
