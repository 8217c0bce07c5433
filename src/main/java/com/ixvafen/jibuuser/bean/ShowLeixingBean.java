/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.ixvafen.jibuuser.bean;

public class ShowLeixingBean {
}
