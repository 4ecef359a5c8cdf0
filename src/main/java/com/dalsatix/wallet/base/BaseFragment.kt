/*
 * Empty common base for fragments, extending the fragmentation library's SupportFragment.
 */
package com.dalsatix.wallet.base

import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment : SupportFragment()
