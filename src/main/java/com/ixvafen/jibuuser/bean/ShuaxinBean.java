/*
 * Empty class with no fields or methods; instances differ only by type.
 */
package com.ixvafen.jibuuser.bean;

public class ShuaxinBean {
}
