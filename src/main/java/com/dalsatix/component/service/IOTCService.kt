/*
 * OTC provider class implementing BaseService with an empty init.
 */
package com.dalsatix.component.service

import android.content.Context

import com.dalsatix.component.BaseService

class IOTCService : BaseService {
    override fun init(context: Context?) {
    }
}
