/*
 * ARouter path-replace hook that hands back every string path and Uri unchanged, so routes go
 * where requested; init does nothing.
 */
package com.dalsatix.component

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.service.PathReplaceService

class PathReplaceServiceImpl : PathReplaceService {
    override fun init(context: Context?) {

    }

    override fun forString(path: String): String {
        return path
    }

    override fun forUri(uri: Uri): Uri {
        return uri
    }

}
