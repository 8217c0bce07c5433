package com.ixvafen.jibuuser.network;

/**
 * Envelope of every response: {"code":200,"message":"...","data":...}. 200 means success.
 */
public class BaseEntityRes<T> {
    public int code;
    public String message;
    public T data;
}
