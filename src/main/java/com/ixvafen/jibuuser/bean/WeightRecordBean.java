/*
 * Holds one weight entry for a user; weight and type are Strings, not numbers.
 */
package com.ixvafen.jibuuser.bean;

public class WeightRecordBean{

    public int id;
    public int user_id;
    public String weight;
    public String type;
    public String addtime;
}
