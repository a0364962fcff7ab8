package com.selvolio.chainup.lend

import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.selvolio.chainup.base.BaseActivity

/** Borrowing history: the screen that its route opens. */
@Route(path = "/lend/MyBorrowHistoryActivity")
class MyBorrowHistoryActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_route_screen
}
