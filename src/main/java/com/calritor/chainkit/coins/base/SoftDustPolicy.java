package com.calritor.chainkit.coins.base;

/**
 * How a coin charges fees when a transaction has outputs below the soft dust limit.
 */
public enum SoftDustPolicy {
    NO_POLICY,
    BASE_FEE_FOR_EACH_SOFT_DUST_TXO,
    AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT
}
