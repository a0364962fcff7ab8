/*
 * Looks up the app's HTTP and socket addresses from string resources through the application
 * context. Nothing is cached: each getter calls getString again, and every call needs the
 * application already registered with AppContextHolder.
 */
package com.selvolio.chainup.network;

import com.biki.bikicoin.R;
import com.selvolio.chainup.app.AppContextHolder;

public class UrlConfig {

    /**
     * 永续合约socket
     */
    public static final String getContractWssUrl(){
        return AppContextHolder.getApplication().getString(R.string.wssHostContractV2);
    }

    /**
     * 永续合约http
     */
    public static final String getContractHttpUrl(){
        return AppContextHolder.getApplication().getString(R.string.httpHostUrlContractV2);
    }

    public static final String getContractUrl(){
        return AppContextHolder.getApplication().getString(R.string.contractUrl);
    }

    public static final String getBaseUrl(){
        return AppContextHolder.getApplication().getString(R.string.baseUrl);
    }

    public static final String getOtcBaseUrl(){
        return AppContextHolder.getApplication().getString(R.string.otcBaseUrl);
    }

    public static final String getContractSocketAddress(){
        return AppContextHolder.getApplication().getString(R.string.contractSocketAddress);
    }

}
