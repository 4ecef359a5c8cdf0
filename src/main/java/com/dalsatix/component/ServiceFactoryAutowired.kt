/*
 * Injector that fills ServiceFactory's two provider fields by asking ARouter's navigation for an
 * implementation of each interface class.
 */
package com.dalsatix.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.component.service.IKYCService
import com.dalsatix.component.service.IMarketService

public class ServiceFactoryAutowired : ISyringe {
    private var serializationService: SerializationService? = null


    public override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast means inject accepts only a ServiceFactory; passing any other object throws
        // ClassCastException.
        var substitute = `object` as ServiceFactory
        substitute.kycService = ARouter.getInstance().navigation(IKYCService::class.java)
        substitute.marketService = ARouter.getInstance().navigation(IMarketService::class.java)
    }
}
