package com.selvolio.chainup.network;

import com.biki.bikicoin.R;
import com.selvolio.chainup.app.AppContextHolder;

/**
 * Each address is read from string resources through the app-wide context on every call. Nothing
 * is cached, and the context must be set before first use.
 */
public class UrlConfig {

    /**
     * 永续合约socket
     */
    public static final String getContractWssUrl(){
        return AppContextHolder.getContext().getString(R.string.wssHostContractV2);
    }

    /**
     * 永续合约http
     */
    public static final String getContractHttpUrl(){
        return AppContextHolder.getContext().getString(R.string.httpHostUrlContractV2);
    }

    public static final String getContractUrl(){
        return AppContextHolder.getContext().getString(R.string.contractUrl);
    }

    public static final String getBaseUrl(){
        return AppContextHolder.getContext().getString(R.string.baseUrl);
    }

    public static final String getOtcBaseUrl(){
        return AppContextHolder.getContext().getString(R.string.otcBaseUrl);
    }

    public static final String getContractSocketAddress(){
        return AppContextHolder.getContext().getString(R.string.contractSocketAddress);
    }

}
