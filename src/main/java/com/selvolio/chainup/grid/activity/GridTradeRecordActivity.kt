/*
 * Shows the trade records of one grid order in a tabbed pager and lets the user stop that order.
 * Router injection fills the order id, coin and order bean; onCreate gets a GridDetailViewModel,
 * wires views and observers in initView, then arms the cancel button. setupViewPager rebuilds the
 * titles and fragments arrays together, with three tabs while the order runs and two once it is
 * cancelled. A confirmed cancel request or a true cancel result from the view model marks the bean
 * cancelled, posts that state and rebuilds the pager, which drops the running tab and hides the
 * button.
 */
package com.selvolio.chainup.grid.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.biki.bikicoin.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.selvolio.chainup.base.BaseActivity
import com.selvolio.chainup.base.BaseFragment
import com.selvolio.chainup.grid.bean.TradeGridBean
import com.selvolio.chainup.grid.ai.GridOpenOrdersFragment
import com.selvolio.chainup.grid.ai.TradeGridBeingFragment
import com.selvolio.chainup.grid.ai.TradeGridFinishFragment
import com.selvolio.chainup.grid.viewmodel.GridDetailViewModel
import com.selvolio.chainup.network.callback.JsonResponseCallback
import com.selvolio.chainup.new_version.view.CommonlyUsedButton
import com.selvolio.chainup.common.router.RouteNavigator
import com.selvolio.chainup.dialog2.DialogUtils
import com.selvolio.chainup.util.ToastUtils
import kotlinx.android.synthetic.main.activity_grid_record.*
import org.json.JSONObject
import java.util.Locale

@Route(path = "/main/GridTradeRecordActivity")
class GridTradeRecordActivity : BaseActivity() {


    /**
     * Filled by the router from the "id" extra and left empty when none is given; every page
     * fragment and the cancel request receive it.
     */
    @JvmField
    @Autowired(name="id")
    var orderId = ""
    @JvmField
    @Autowired(name="coin")
    var coin = ""
    /**
     * Null when no bean was passed. It decides the cancelled state, the pair sent on cancel, what
     * the share screen gets and whether the cancel button shows.
     */
    @JvmField
    @Autowired(name = "bean")
    var order: TradeGridBean.OrderBean? = null

    private lateinit var viewModel: GridDetailViewModel
    /**
     * Kept the same length as titles, so the title at an index labels the fragment at that index.
     * Both arrays are replaced before a new adapter is set, because the adapter reads them each
     * time it is asked.
     */
    var fragments:Array<BaseFragment> = arrayOf()
        private set
    var titles:Array<String> = arrayOf()
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_grid_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(GridDetailViewModel::class.java)
        initView()
        setupCancelButton()
    }


    /**
     * Two titles for a cancelled order and three otherwise, in the same order as createFragments
     * builds its pages.
     */
    private fun createTitles(): Array<String> {
        return if (isCancelled()) {
            arrayOf(getString(R.string.grid_trade_record_title), getString(R.string.grid_trade_record_finish))
        } else {
            arrayOf(getString(R.string.grid_trade_record_title), getString(R.string.grid_trade_record_being),getString(R.string.grid_trade_record_finish))
        }
    }

    private inner class TradePagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            // Taken from titles, which only works while fragments has the same size.
            return titles.size
        }

        // Pages are always rebuilt when the pager is set up again
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        // Each kind of page keeps its own id, so after a stop the finished page is not taken for
        // the running one, and pages restored after a rebuild are found again
        override fun getItemId(position: Int): Long = when (fragments[position]) {
            is GridOpenOrdersFragment -> 0L
            is TradeGridBeingFragment -> 1L
            else -> 2L
        }
    }

    /**
     * Each call makes new fragment instances, so every setupViewPager hands the adapter fresh
     * pages.
     */
    private fun createFragments(): Array<BaseFragment> {
        return if (isCancelled()) {
            arrayOf(
                GridOpenOrdersFragment.newInstance(orderId),
                TradeGridFinishFragment.newInstance(orderId)
            )
        } else {
            arrayOf(
                GridOpenOrdersFragment.newInstance(orderId),
                TradeGridBeingFragment.newInstance(orderId),
                TradeGridFinishFragment.newInstance(orderId)
            )
        }
    }

    private fun setupCancelButton() {
        // Looked up by id on each call; a layout without this view leaves the button unwired
        // instead of failing.
        findViewById<CommonlyUsedButton>(R.id.cub_confir1m)?.setEnable(true)
        findViewById<CommonlyUsedButton>(R.id.cub_confir1m)?.setListener(object : CommonlyUsedButton.ButtonClickListener {
            override fun onClick() {
                getHost().let {act ->
                    DialogUtils.showSimpleDialog(
                        act,
                        resources.getString(R.string.grid_trade_cancel_dialog_content), false, object : DialogUtils.ConfirmListener {
                            override fun onConfirm() {
                                // Runs only after the user confirms the dialog.
                                cancelOrder(orderId)
                            }
                        },
                        getChainUpApp()?.getString(R.string.grid_trade_cancel_dialog_title) ?: "",
                        getChainUpApp()?.getString(R.string.common_text_btnConfirm) ?: "",
                        getChainUpApp()?.getString(R.string.cancel) ?: ""
                    )
                }
            }
        })
    }

    private fun cancelOrder(orderId: String) {
        // Nothing is sent when order is not set. The pair is lowercased, so "BTC" and
        // "USDT" give "btcusdt".
        val bean = order ?: return
        val symbol = "${bean.baseCoin}${bean.quoteCoin}".toLowerCase(Locale.ROOT)
        addDisposable(
            getTaskHelper().cancelGridOrders(orderId,symbol,object : JsonResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // A reply without a "data" object is ignored: no message is shown and the
                    // order is not marked cancelled.
                    val data = jsonObject.optJSONObject("data")
                    data?.let {
                        val errorNum = it.optInt("errorNum")
                        // A positive errorNum puts the count into the notice text, and the
                        // cancelled state is applied only when the user confirms that notice. Zero
                        // or a missing field (optInt gives 0) applies it at once after a toast.
                        if (errorNum > 0) {
                            val content = String.format(
                                resources.getString(R.string.grid_trade_cancel_suc_num),errorNum)
                            DialogUtils.showNoticeDialog(
                                this@GridTradeRecordActivity, content, object :
                                    DialogUtils.ConfirmListener {
                                    override fun onConfirm() {
                                        order?.isCancelled = true
                                        // postValue hands the new state to observers on the main
                                        // thread later, so they may see it after the pager below
                                        // has already been rebuilt.
                                        viewModel.cancelledState().postValue(isCancelled())
                                        setupViewPager()
                                    }

                                },
                                resources.getString(R.string.grid_trade_cancel_suc_title),
                                resources.getString(R.string.lend_home_dialog_confirm)
                            )
                        } else {
                            ToastUtils.showToast(true,resources.getString(R.string.grid_trade_cancel_success))
                            order?.isCancelled = true
                            viewModel.cancelledState().postValue(isCancelled())
                            setupViewPager()
                        }
                    }
                }

                // On failure the order stays as it was, so the button and the three tabs remain.
                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    ToastUtils.showToast(false,resources.getString(R.string.grid_trade_cancel_failed))
                }
            })
        )
    }

    override fun initView() {
        super.initView()
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_share)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("bean", order)
            RouteNavigator.navigate("/main/GridTradeShareActivity", bundle)
        }
        // Puts the running count on the tab at index 1. For example, 5 gives the running title
        // followed by "(5)", and 0 gives the bare title. With two tabs, index 1 is the finished
        // tab, so the update is skipped.
        viewModel.getTotalCountLiveData().observe(this, Observer {
            if(fragments.size == 2){
                return@Observer
            }else{
                val tab = findViewById<TabLayout>(R.id.tabs_order)
                if (it > 0) {
                    tab.getTabAt(1)?.setText(getString(R.string.grid_trade_record_being)+"($it)")
                } else {
                    tab.getTabAt(1)?.setText(getString(R.string.grid_trade_record_being))
                }
            }
        })

        viewModel.countLiveData.observe(this, Observer {
            // The finished tab is last: index 2 with three pages and 1 with two.
            val index = if(fragments.size == 3) 2  else 1
            val tab = findViewById<TabLayout>(R.id.tabs_order)
            if (it > 0) {
                tab.getTabAt(index)?.setText(getString(R.string.grid_trade_record_finish)+"($it)")
            } else {
                tab.getTabAt(index)?.setText(getString(R.string.grid_trade_record_finish))
            }
        })

        // A true result from the view model takes the same path as a successful cancel from this
        // screen. A false result changes nothing.
        viewModel.cancelResult().observe(this, Observer {
            if(it){
                order?.isCancelled = true
                viewModel.cancelledState().postValue(isCancelled())
                setupViewPager()
            }
        })

        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.let {
            it.setCollapsedTitleTextColor(ContextCompat.getColor(getHost(), R.color.text_color))
            it.setExpandedTitleColor(ContextCompat.getColor(getHost(), R.color.text_color))
            it.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
            // The title text comes from a format resource that receives the coin, and coin is
            // empty when the router did not pass it.
            it.title = String.format(it.resources.getString(R.string.grid_trade_record_title_ac),coin)
        }
        // Builds the pager before the first state is posted, so observers of cancelledState see
        // the layout that matches it.
        setupViewPager()
        viewModel.cancelledState().postValue(isCancelled())

    }

    private fun setupViewPager() {
        titles = createTitles()
        fragments = createFragments()
        val pagerAdapter = TradePagerAdapter(supportFragmentManager)
        // With at most three pages, a limit of 3 keeps all of them alive, so swiping does not
        // recreate them.
        vp_order?.offscreenPageLimit = 3
        vp_order?.adapter = pagerAdapter
        tabs_order?.run{
            isTabIndicatorFullWidth = false
            setupWithViewPager(vp_order)
        }
        // A missing order counts as not cancelled, which keeps the three-tab layout, but leaves
        // nothing to cancel.
        val isCancelled = order?.isCancelled ?: false
        // Hidden when there is no bean or the order is already cancelled, so a second cancel
        // cannot be started from this screen.
        findViewById<View>(R.id.cub_confir1m).visibility = if(order == null || isCancelled) View.GONE else View.VISIBLE
    }

    /**
     * A missing bean reads as not cancelled.
     */
    private fun isCancelled(): Boolean {
        return order?.isCancelled ?: false
    }
}
