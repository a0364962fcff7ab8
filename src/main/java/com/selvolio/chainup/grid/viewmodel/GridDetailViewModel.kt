package com.selvolio.chainup.grid.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a grid order's record screen and its tabs: the running and finished counts (tab
 * titles), whether the order is cancelled (the end-time row), and a cancel made from a tab.
 */
class GridDetailViewModel : ViewModel() {
    private val totalCount = MutableLiveData<Int>()
    val countLiveData = MutableLiveData<Int>()
    private val cancelled = MutableLiveData<Boolean>()
    private val cancelResult = MutableLiveData<Boolean>()

    fun getTotalCountLiveData(): MutableLiveData<Int> = totalCount

    fun cancelledState(): MutableLiveData<Boolean> = cancelled

    fun cancelResult(): MutableLiveData<Boolean> = cancelResult
}
