package com.selvolio.chainup.sign.request;

/**
 * The app's market and symbol requests. The screens and the start-up sync create it with no arguments.
 */
public class RequestHelper {

    public RequestHelper() {
    }
}
