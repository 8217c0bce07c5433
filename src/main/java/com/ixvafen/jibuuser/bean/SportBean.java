/*
 * A sport name with its id and an int sport_events_peopel count.
 */
package com.ixvafen.jibuuser.bean;

public class SportBean {
    public String name;
    public int id;
    public int sport_events_peopel;
}
