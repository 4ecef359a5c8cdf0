/*
 * ARouter degrade service whose onLost and init bodies are empty, so a lost route gets no handling
 * from this class.
 */
package com.dalsatix.component

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.DegradeService

class DegradeServiceImpl : DegradeService {

    override fun onLost(context: Context?, postcard: Postcard?) {
    }

    override fun init(context: Context?) {

    }
}
