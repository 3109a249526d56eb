/*
 * Stand-in for Qiniu's per-upload options (com.qiniu.android.storage.UploadOptions). The app
 * always passes null, so it carries nothing.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
