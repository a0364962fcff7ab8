// Stand-in for the Getui push SDK (com.igexin.sdk) Tag: a named push tag.
package com.igexin.sdk;

public class Tag {
    private String name;

    public Tag setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
