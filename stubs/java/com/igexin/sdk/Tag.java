// Stand-in for the Getui push SDK (com.igexin.sdk) Tag: a named push tag.
package com.igexin.sdk;

public class Tag {
    public Tag setName(String name) {
        return this;
    }
}
