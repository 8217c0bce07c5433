/*
 * Holds min_distance as a String beside a List of StoreBean entries.
 */
package com.ixvafen.jibuuser.bean;

import java.io.Serializable;
import java.util.List;

public class MinStoreBean implements Serializable {
    public String min_distance;
    public List<StoreBean> store;
}
