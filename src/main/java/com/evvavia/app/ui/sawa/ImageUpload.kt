package com.evvavia.app.ui.sawa

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Builds the multipart pieces of the Sawa uploads (posts' images, profile and cover pictures). */
object ImageUpload {

    /** The picked image at [uri] as a file part named [name]; null when it can't be read. */
    fun part(context: Context, uri: Uri, name: String): MultipartBody.Part? = runCatching {
        val resolver = context.contentResolver
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val type = resolver.getType(uri) ?: "image/jpeg"
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "jpg"
        MultipartBody.Part.createFormData(name, "image.$ext", bytes.toRequestBody(type.toMediaTypeOrNull()))
    }.getOrNull()

    /** A plain text field. */
    fun text(value: String): RequestBody = value.toRequestBody("text/plain; charset=utf-8".toMediaType())
}
