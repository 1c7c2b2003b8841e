/*
 * Request codes for runtime permission prompts; PermissionManager uses only REQUEST_CODE_NEED.
 */
package com.ralbevel.ad.example.constant;

public interface RequestCode {

    // 检测是否拥有相机权限
    int REQUEST_CODE_CAMERA = 1;

    // 检测是否拥有录音权限
    int REQUEST_RECORD_AUDIO = 2;

    // 检测是否拥有读取sd卡权限
    int REQUEST_CODE_WRITE_STORAGE = 3;

    // 检测是否拥有读取sd卡权限和相机权限
    int REQUEST_CODE_WRITE_STORAGE_CAMERA = 4;

    // 检测是否拥有定位权限
    int REQUEST_CODE_LOCATION = 5;

    // 检测是否拥有需要权限权限
    int REQUEST_CODE_NEED = 6;

}
