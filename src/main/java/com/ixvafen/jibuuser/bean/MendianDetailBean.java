/*
 * Groups a Store2Bean with lists of XiaotuantiBean and CoachBean entries.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class MendianDetailBean {

    public Store2Bean store;
    public List<XiaotuantiBean> course_xiaoTuanTi;
    public List<CoachBean> coach;

}
