/*
 * Subclasses the push SDK's PushService without adding behaviour.
 */
package com.selvolio.chainup.push;

import com.igexin.sdk.PushService;

public final class BKPushService extends PushService {
	public BKPushService() {
	}
}
