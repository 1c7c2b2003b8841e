/*
 * Fixed integer codes, 1 through 6, that match permission or activity results back to the call
 * that started them.
 */
package com.ellaria.android.tools;

public interface RequestCode {
    int REQUEST_CODE_CAMERA = 1;
    int REQUEST_RECORD_AUDIO = 2;
    int REQUEST_CODE_WRITE_STORAGE = 3;
    int REQUEST_CODE_WRITE_STORAGE_CAMERA = 4;
    int REQUEST_CODE_LOCATION = 5;
    int REQUEST_CODE_NEED = 6;
}
