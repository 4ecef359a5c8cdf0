/*
 * Provider contract for the market service, adding nothing to BaseService.
 */
package com.dalsatix.component.service

import com.dalsatix.component.BaseService

interface IMarketService : BaseService {
}
