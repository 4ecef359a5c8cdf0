/*
 * Marker interface placing the app's services under ARouter's IProvider contract.
 */
package com.dalsatix.component

import com.alibaba.android.arouter.facade.template.IProvider

interface BaseService : IProvider {
}
