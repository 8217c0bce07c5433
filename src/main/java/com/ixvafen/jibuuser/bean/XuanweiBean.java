/*
 * Groups a course, a coach and a store with dengwei_arr, which is a two-level list of WeizhiBean
 * rows.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class XuanweiBean {

    public TuankeCourseBean course;
    public TuankeCoach2Bean coach;
    public List<List<WeizhiBean>> dengwei_arr;
    public StoreBean store;


}
