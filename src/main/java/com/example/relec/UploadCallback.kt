/*
 * OkHttp callback for posts whose result is not used: failures are only printed, and each response
 * is closed unread.
 */
package com.example.relec

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UploadCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
