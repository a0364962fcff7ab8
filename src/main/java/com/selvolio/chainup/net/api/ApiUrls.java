/*
 * Holds the server and socket addresses as static strings, filled once from string resources when
 * the class is initialized.
 */
package com.selvolio.chainup.net.api;

import com.biki.bikicoin.R;
import com.selvolio.chainup.app.ChainUpApp;

public class ApiUrls {

    /**
     * The fields are public and non-final, so code that reads them sees whatever value was last
     * assigned.
     */
    public static String baseUrl;//基础接口
    public static String otcBaseUrl;//OTC基础接口
    public static String socketAddress;//币币买卖 K线及推送

    public static String otcSocketAddress;//otc买卖交易 K线及推送

    public static String contractUrl;//合约接口和推送

    public static String redPackageUrl;

    public static String contractV2Url;

    static {
        // The static block runs on first use of the class and dereferences ChainUpApp.appContext.
        // That context must be set before any field here is read, or class initialization fails
        // with an ExceptionInInitializerError.
        baseUrl = ChainUpApp.appContext.getApplicationContext().getString(R.string.baseUrl);
        otcBaseUrl = ChainUpApp.appContext.getApplicationContext().getString(R.string.otcBaseUrl);
        socketAddress = ChainUpApp.appContext.getApplicationContext().getString(R.string.socketAddress);
        otcSocketAddress = ChainUpApp.appContext.getApplicationContext().getString(R.string.otcSocketAddress);
        contractUrl = ChainUpApp.appContext.getApplicationContext().getString(R.string.contractUrl);
        contractV2Url = ChainUpApp.appContext.getApplicationContext().getString(R.string.httpHostUrlContractV2);
        // the contract socket address is read but not kept
        ChainUpApp.appContext.getApplicationContext().getString(R.string.contractSocketAddress);

        redPackageUrl = ChainUpApp.appContext.getApplicationContext().getString(R.string.redPackageUrl);
    }
}
