/*
 * Shows four fixed locale choices in a list, marks the one saved in the user asset cache as
 * selected, and saves a new choice when an item is tapped. onCreate must call addCurrencyItems,
 * then setupList, then setItemClickListener. The list needs its items before selection is marked,
 * and the listener can only attach to the adapter that setupList creates. A tap stores the item's
 * id as the currency locale and reopens the main screen in a fresh task. Companion.start opens
 * this screen from any Context.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.bean.RateBean;
import com.selvolio.chainup.manager.MarketManager;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.ui.adapter.CurrencySymbolAdapter;
import com.selvolio.chainup.util.LanguageUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class OTCChooseCurrencySymbolActivity extends NewBaseActivity {
   /**
    * Created on first lookup; maps each view id to the view that findViewById returned for it.
    */
   private HashMap _$_findViewCache;
   /**
    * Shared by the adapter and the click listener: adapter positions index this list directly, so
    * the order of adds fixes each item's position.
    */
   private ArrayList<RateBean> currencyList = new ArrayList<>();
   public static final OTCChooseCurrencySymbolActivity.Companion Companion = new OTCChooseCurrencySymbolActivity.Companion(null);
   private String selectedLocale = "";
   private CurrencySymbolAdapter adapter;

   /**
    * Appends in fixed order, giving zh_CN at 0, en_US at 1, ko_KR at 2 and ja_JP at 3, each
    * unselected, with its title from string resources. Calling it twice would duplicate every
    * entry.
    */
   private final void addCurrencyItems() {
      String title = this.getResources().getString(R.string.choose_currency_symbol_zh);
      RateBean chineseItem = new RateBean("zh_CN", title, false, 4, null);
      ArrayList<RateBean> list = this.currencyList;
      if (list != null) {
         list.add(chineseItem);
      }

      title = this.getResources().getString(R.string.choose_currency_symbol_en);
      RateBean englishItem = new RateBean("en_US", title, false, 4, null);
      list = this.currencyList;
      if (list != null) {
         list.add(englishItem);
      }

      title = this.getResources().getString(R.string.choose_currency_symbol_ko);
      RateBean koreanItem = new RateBean("ko_KR", title, false, 4, null);
      list = this.currencyList;
      if (list != null) {
         list.add(koreanItem);
      }

      title = this.getResources().getString(R.string.choose_currency_symbol_ja);
      RateBean japaneseItem = new RateBean("ja_JP", title, false, 4, null);
      list = this.currencyList;
      if (list != null) {
         list.add(japaneseItem);
      }

   }

   /**
    * Static bridge that lets the anonymous click listener in setItemClickListener reach the
    * private startMainActivity.
    */
   public static final void access$navigateToMain(OTCChooseCurrencySymbolActivity $this) {
      $this.startMainActivity();
   }

   private final void startMainActivity() {
      Intent intent = new Intent(this, NewMainActivity.class);
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
      intent.setFlags(268468224);
      this.getActivityContext().startActivity(intent);
   }

   /**
    * A null result is stored too, but get then returns null again, so a missing view is looked up
    * anew on each call.
    */
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   public final ArrayList<RateBean> getCurrencyList() {
      return this.currencyList;
   }

   public final void setupList() {
      // Reads the saved locale into selectedLocale so the matching row can be marked before the
      // adapter is built.
      this.selectedLocale = String.valueOf(MarketManager.UserAssetCacheManager.getInstance().getCurrencyLocale());
      boolean isEmpty = TextUtils.isEmpty(this.selectedLocale);
      if (!isEmpty) {
         // Marks every item whose id equals the saved locale; if none matches, no row is selected.
         for (int index = 0; index < this.currencyList.size(); index++) {
            if (Intrinsics.areEqual(this.currencyList.get(index).getId(), this.selectedLocale)) {
               this.currencyList.get(index).setOpen(true);
            }
         }
      } else {
         // Nothing saved yet: select the app language, or en_US if it is not in the list
         String language = LanguageUtil.instance.getSelectedLanguage();
         boolean found = false;
         // For example, an app language of ko_KR marks index 2, while fr_FR matches nothing,
         // leaves found false and falls through to en_US at index 1.
         for (int index = 0; index < this.currencyList.size(); index++) {
            if (Intrinsics.areEqual(this.currencyList.get(index).getId(), language)) {
               this.currencyList.get(index).setOpen(true);
               found = true;
            }
         }

         if (!found) {
            for (int index = 0; index < this.currencyList.size(); index++) {
               if (Intrinsics.areEqual(this.currencyList.get(index).getId(), "en_US")) {
                  this.currencyList.get(index).setOpen(true);
               }
            }
         }
      }

      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.rv_location);
      // The layout manager is set before the adapter is created and attached.
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      // The adapter is given the same list object, so the selection flags set above are what it
      // renders.
      this.adapter = new CurrencySymbolAdapter(this.currencyList);
      CurrencySymbolAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.bindToRecyclerView((RecyclerView)this._$_findCachedViewById(ViewIds.rv_location));
      }

      currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.setEmptyView(R.layout.ly_empty_withdraw_address);
      }

      recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.rv_location);
      recyclerView.setAdapter(this.adapter);
   }

   /**
    * Has effect only after setupList; while adapter is null no listener is registered and taps do
    * nothing.
    */
   public final void setItemClickListener() {
      CurrencySymbolAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
               // The tapped position is used as an index into currencyList, which holds because
               // the adapter was built on that same list.
               MarketManager.UserAssetCacheManager.getInstance().setCurrencyLocale(OTCChooseCurrencySymbolActivity.this.getCurrencyList().get(position).getId());
               OTCChooseCurrencySymbolActivity.access$navigateToMain(OTCChooseCurrencySymbolActivity.this);
            }
         });
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_otc_choose_currency_symbol);
      // Items must exist before setupList marks one and builds the adapter, and the adapter must
      // exist before the listener is set.
      this.addCurrencyItems();
      this.setupList();
      this.setItemClickListener();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Uses the caller's Context directly; no extras are passed, since the screen reads its
       * selection from the cache.
       */
      public final void start(Context context) {
         context.startActivity(new Intent(context, OTCChooseCurrencySymbolActivity.class));
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
