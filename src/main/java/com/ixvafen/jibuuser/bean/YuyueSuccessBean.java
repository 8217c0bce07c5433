/*
 * Carries no fields; DaiyuyueFragment and DaiyuyueMonthFragment subscribe to this type only to
 * trigger a list refresh.
 */
package com.ixvafen.jibuuser.bean;

public class YuyueSuccessBean {
}
