package com.dalsatix.wallet.android.features.area

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AreaInfo
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.base.RxBus

/**
 * Country/region picker for phone numbers. The picked AreaInfo is posted on RxBus, where the login,
 * reset-password and bind-phone screens take its dialing code, and the screen closes.
 */
class SelectAreaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area)
        val areas = resources.getStringArray(R.array.select_area_list).map {
            val parts = it.split("|")
            AreaInfo(parts[0], parts[1])
        }
        val listView = findViewById<ListView>(R.id.list_area)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, areas.map { "${it.cnName}  ${it.dialingCode}" })
        listView.setOnItemClickListener { _, _, position, _ ->
            RxBus.post(areas[position])
            finish()
        }
    }

    override fun getHeaderTitle(): String = getString(R.string.select_area_title)
}
