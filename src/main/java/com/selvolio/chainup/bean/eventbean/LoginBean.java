/*
 * Empty class with no fields or methods; only its type can carry meaning.
 */
package com.selvolio.chainup.bean.eventbean;

public class LoginBean {
}
