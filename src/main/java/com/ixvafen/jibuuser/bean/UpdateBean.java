/*
 * Holds three Strings, android_banben, title and android_download_link, with no behaviour.
 */
package com.ixvafen.jibuuser.bean;

public class UpdateBean {

    public String android_banben;
    public String title;
    public String android_download_link;

}
