/*
 * Wraps the mapList array of received red-packet entries for Gson. The no-argument constructor
 * passes mask 1, which gives each instance its own new empty ArrayList. equals and hashCode
 * delegate to that list, so two wrappers match when their entries match pairwise through
 * ReceiveRedPackageBean.equals.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiveRedPackageListBean {
    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean's
     * contents, hash and equality.
     */
    public final ArrayList<ReceiveRedPackageBean> getMapList() {
        return this.mapList;
    }

    @SerializedName("mapList")
    private final ArrayList<ReceiveRedPackageBean> mapList;

    public ReceiveRedPackageListBean() {
        this(null, 1, null);
    }

    public ReceiveRedPackageListBean(ArrayList<ReceiveRedPackageBean> arrayList) {
        this.mapList = arrayList;
    }

    public String toString() {
        return "ReceiveRedPackageListBean(mapList=" + this.mapList + ")";
    }

    public int hashCode() {
        ArrayList<ReceiveRedPackageBean> arrayList = this.mapList;
        if (arrayList != null) {
            return arrayList.hashCode();
        }
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof ReceiveRedPackageListBean) && Intrinsics.areEqual(this.mapList, ((ReceiveRedPackageListBean) o).mapList)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public /* synthetic */ ReceiveRedPackageListBean(ArrayList arrayList, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new ArrayList() : arrayList);
    }
}
