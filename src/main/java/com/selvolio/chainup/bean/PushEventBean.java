/*
 * Carries one int event type in a public, mutable field that the constructor sets.
 */
package com.selvolio.chainup.bean;

public class PushEventBean {
    public int type;

    public PushEventBean(int type) {
        this.type = type;
    }
}
