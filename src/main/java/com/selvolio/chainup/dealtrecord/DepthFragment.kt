package com.selvolio.chainup.dealtrecord

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.selvolio.chainup.new_version.bean.FlagBean

/**
 * The K-line screen's depth page. Its symbol (FlagBean) is shared with the screen's other pages,
 * such as the latest deals, through getFlagBeanData.
 */
class DepthFragment : Fragment() {
    companion object {
        private val flagBeanData = MutableLiveData<FlagBean>()

        @JvmStatic
        fun getFlagBeanData(): MutableLiveData<FlagBean> = flagBeanData
    }
}
