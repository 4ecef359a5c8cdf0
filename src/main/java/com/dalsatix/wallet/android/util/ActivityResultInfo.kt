/*
 * Holds the result code and optional Intent returned by a launched activity.
 */
package com.dalsatix.wallet.android.util

import android.content.Intent

class ActivityResultInfo(val resultCode: Int, val data: Intent?)
