/*
 * Empty abstract base type that declares no members or behavior.
 */
package com.ralnodor.sdk.impl;

public abstract class ContractBaseHolder {
}
