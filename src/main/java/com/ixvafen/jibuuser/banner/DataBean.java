/*
 * Data for one banner page: viewType picks the holder in MultipleTypesAdapter, and imageUrl or
 * title supplies the content.
 */
package com.ixvafen.jibuuser.banner;

public class DataBean {
    public Integer viewType;
    public String imageUrl;
    public String title;
}
