/*
 * Carries two int point counts, jifen and jifenTomorrow, both zero until assigned.
 */
package com.ixvafen.jibuuser.bean;

public class QiandaoJifenBean {
    public int jifen;
    public int jifenTomorrow;
}
