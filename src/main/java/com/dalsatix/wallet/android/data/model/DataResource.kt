/*
 * Holds an account resource snapshot: a liquid balance string and optional memory, net and cpu
 * blocks. It derives remaining amounts as BigDecimal.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal

data class DataResource(
    @JsonProperty(value = "coreLiquidBalance")  val coreLiquidBalance : String,
    @JsonProperty(value = "memory")  val memory : Memory?,
    @JsonProperty(value = "net")  val net : NetCPU?,
    @JsonProperty(value = "cpu")  val cpu : NetCPU?
) : Serializable {
    /**
     * Throws NumberFormatException when coreLiquidBalance is not a decimal string.
     */
    fun getAvailable(): BigDecimal {
        return BigDecimal(coreLiquidBalance)
    }

    /**
     * The remaining value is ramQuota minus ramUsage. A missing block, null field or unparsable
     * value counts as 0, so a quota of "8000" with a null usage gives 8000.
     */
    val canbleBuy: BigDecimal get() {
        var available = BigDecimal("0")
        var used = BigDecimal("0")

        try {
            available = BigDecimal(memory!!.ramQuota!!)
        } catch (e: Exception) {
        }

        try {
            used = BigDecimal(memory!!.ramUsage!!)
        } catch (e: Exception) {
        }
        return available.subtract(used)
    }

    /**
     * Uses the same rule with cpu weight minus amount. A negative difference is returned
     * unchanged.
     */
    fun getCanbleCpu(): BigDecimal {
        var available = BigDecimal("0")
        var used = BigDecimal("0")

        try {
            available = BigDecimal(cpu!!.weight!!)
        } catch (e: Exception) {
        }

        try {
            used = BigDecimal(cpu!!.amount!!)
        } catch (e: Exception) {
        }
        return available.subtract(used)
    }
}
