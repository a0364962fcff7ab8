/*
 * Holds six independent text values as LiveData in a ViewModel, so they outlive configuration
 * changes of the owning screen. Each getter returns its mutable holder itself, so callers can both
 * set and observe it.
 */
package com.selvolio.chainup.new_version.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class TextStateViewModel extends ViewModel {
    /**
     * Every holder starts with no value, so observers get nothing until one is set.
     */
    private MutableLiveData<String> first = new MutableLiveData<>();
    private MutableLiveData<String> fourth = new MutableLiveData<>();
    private MutableLiveData<String> second = new MutableLiveData<>();
    private MutableLiveData<String> sixth = new MutableLiveData<>();
    private MutableLiveData<String> third = new MutableLiveData<>();
    private MutableLiveData<String> fifth = new MutableLiveData<>();

    public final MutableLiveData<String> getFifth() {
        return this.fifth;
    }

    public final MutableLiveData<String> getFirst() {
        return this.first;
    }

    public final MutableLiveData<String> getFourth() {
        return this.fourth;
    }

    public final MutableLiveData<String> getSecond() {
        return this.second;
    }

    public final MutableLiveData<String> getSixth() {
        return this.sixth;
    }

    public final MutableLiveData<String> getThird() {
        return this.third;
    }
}
