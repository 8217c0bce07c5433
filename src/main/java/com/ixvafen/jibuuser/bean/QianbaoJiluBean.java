/*
 * One money record with an amount kept as text, an int type, a reason, a time and an is_verify
 * flag.
 */
package com.ixvafen.jibuuser.bean;

public class QianbaoJiluBean {

    public int id;
    public int user_id;
    public String money;
    public int type;
    public String reason;
    public String addtime;
    public int is_verify;
}
