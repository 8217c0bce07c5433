package com.ixvafen.jibuuser.custom;

import java.io.Serializable;

/**
 * The shape of the custom message JSON. gift_name must be non-empty for the message to be drawn.
 */
public class GiftCustomBean implements Serializable {
    public String gift_name;
    public String gift_path;
}
