/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.ixvafen.jibuuser.bean;

public class InitBean {

}
