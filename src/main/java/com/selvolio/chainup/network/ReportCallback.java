package com.selvolio.chainup.network;

import j.e0;
import j.f_2;
import j.g_2;

import java.io.IOException;

/**
 * 上报结果不做处理
 */
public final class ReportCallback implements g_2 {
    /**
     * Both outcomes are ignored, so a failed report is neither retried nor surfaced.
     */
    ReportCallback() {}

    @Override
    public void a(f_2 call, e0 response) {

    }

    @Override
    public void b(f_2 call, IOException e) {
    }
}
