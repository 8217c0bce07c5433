/*
 * Holds the user_id, token and tel in a Serializable class.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public int user_id;
    public String token;
    public String tel;
}
