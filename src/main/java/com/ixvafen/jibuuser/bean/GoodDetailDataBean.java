/*
 * Wraps a single GoodDetailBean under the field name good.
 */
package com.ixvafen.jibuuser.bean;

public class GoodDetailDataBean {
    public GoodDetailBean good;
}
