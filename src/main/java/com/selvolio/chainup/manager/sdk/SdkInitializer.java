/*
 * Builds the SDK's server settings from app resources and starts ContractSdk with the application.
 */
package com.selvolio.chainup.manager.sdk;

import android.app.Application;
import android.content.res.Resources;

import com.biki.bikicoin.R;

import app.contract.ContractSdk;
import app.net.ServerConfig;

/**
 * Starts the futures SDK (app.contract) with the application.
 */
public class SdkInitializer {

    public static void init(Application application) {
        Resources res = application.getResources();
        // The arguments go in order: REST base, socket URL, header prefix, socket key, then the
        // timeout integer.
        ServerConfig config = new ServerConfig(res.getString(R.string.sdk_rest_base),
                res.getString(R.string.sdk_socket_url), res.getString(R.string.sdk_header_prefix),
                res.getString(R.string.sdk_socket_key), res.getInteger(R.integer.sdk_timeout));
        ContractSdk.instance.init(application, config, res.getBoolean(R.bool.sdk_cloud));
    }
}
