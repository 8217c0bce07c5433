/*
 * Wraps one connectivity flag, set by the constructor or the setter; the no-argument constructor
 * leaves it false.
 */
package com.ixvafen.jibuuser.bean;

//网络
public class NetworkBean {
    public boolean IsNetworkConn;

    public NetworkBean() {
    }

    public NetworkBean(boolean isNetworkConn) {
        IsNetworkConn = isNetworkConn;
    }

    public boolean isNetworkConn() {
        return IsNetworkConn;
    }

    public void setNetworkConn(boolean networkConn) {
        IsNetworkConn = networkConn;
    }
}
