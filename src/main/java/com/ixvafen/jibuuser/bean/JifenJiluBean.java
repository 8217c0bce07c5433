/*
 * Holds one jifen record: the user, a reason, an int jifen value and a time.
 */
package com.ixvafen.jibuuser.bean;

public class JifenJiluBean {
    public int id;
    public int user_id;
    public String reason;
    public int jifen;
    public String addtime;
}
