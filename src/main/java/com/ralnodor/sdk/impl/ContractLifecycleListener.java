/*
 * Lifecycle-bound listener base that adds nothing to LifecycleBinder's own behavior.
 */
package com.ralnodor.sdk.impl;

import app.core.lifecycle.LifecycleBinder;

public abstract class ContractLifecycleListener extends LifecycleBinder {
}
