package com.selvolio.chainup.new_version.view;

import com.selvolio.chainup.bean.PersonAdsBean;

/**
 * Told which advert of an OTC advertiser's list was tapped.
 */
public interface AdItemClickListener {
    void onAdItemClick(PersonAdsBean.AdList item);
}
