package com.selvolio.chainup.sign.request;

/**
 * The app's exchange requests: config, orders, accounts, finance. The screens and the start-up sync create it with no arguments.
 */
public class FinanceRepository {

    public FinanceRepository() {
    }
}
