/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.ixvafen.jibuuser.bean;

public class ShowShaiBean {
}
