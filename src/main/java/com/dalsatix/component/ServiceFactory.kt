/*
 * Singleton exposing the KYC and market providers, which ARouter's inject assigns during the
 * object's first initialization.
 */
package com.dalsatix.component

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.component.service.IKYCService
import com.dalsatix.component.service.IMarketService

/**
 * @description 服务工厂
 */
object ServiceFactory {
    @Autowired
    lateinit var kycService: IKYCService
    @Autowired
    lateinit var marketService: IMarketService

    /**
     * Runs once, on first access to the object, before either field can be read.
     */
    init {
        ARouter.getInstance().inject(this)
    }
}
