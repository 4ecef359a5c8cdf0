/*
 * Type-converter class that ChainDB registers through @TypeConverters; it declares no conversion
 * methods.
 */
package com.dalsatix.wallet.android.data.db

class Converters {
}
