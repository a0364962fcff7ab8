package com.selvolio.chainup.sign.request;

/**
 * The app's contract requests. The screens and the start-up sync create it with no arguments.
 */
public class DataHelper {

    public DataHelper() {
    }
}
