/*
 * Four filter values set together by the only constructor; the fields stay public and can be
 * changed later.
 */
package com.ixvafen.jibuuser.bean;

public class ShaiBean {
    public String sex;//性别
    public String work_age;//教龄
    public String certificate;//证书
    public String goodat;//擅长

    /**
     * No no-argument constructor exists, so every instance needs all four values passed in, and
     * any of them may be null.
     */
    public ShaiBean(String sex, String work_age, String certificate, String goodat) {
        this.sex = sex;
        this.work_age = work_age;
        this.certificate = certificate;
        this.goodat = goodat;
    }
}
