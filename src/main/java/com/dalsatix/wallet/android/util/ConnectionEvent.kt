/*
 * Names two connection failures: pinning failure and no connection.
 */
package com.dalsatix.wallet.android.util

enum class ConnectionEvent {
    PINNING_FAIL,
    NO_CONNECTION,
}
