package com.dalsatix.wallet.android.data.model

import com.github.mikephil.charting.data.PieEntry

/**
 * Extends the chart library's PieEntry so each slice carries its own colour integer.
 */
class PieEntryEx(x: Float, label: String, val pieColor: Int) : PieEntry(x, label)
