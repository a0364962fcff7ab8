/*
 * Callback interface that receives one Order whenever data arrives.
 */
package com.ralnodor.sdk.impl;

import app.futures.model.Order;

public interface ContractDataCallback {
    void onDataReceived(Order order);
}
