package com.ixvafen.jibuuser.bean;

/**
 * A preset recharge amount tile. money is the amount sent; isCheked marks the selected tile.
 */
public class WallentBean {
    public String money;
    public boolean isCheked;

    public WallentBean(String money) {
        this.money = money;
    }
}
