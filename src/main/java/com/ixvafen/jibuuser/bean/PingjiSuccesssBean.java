package com.ixvafen.jibuuser.bean;

/**
 * 评价成功bean
 */
public class PingjiSuccesssBean {
}
