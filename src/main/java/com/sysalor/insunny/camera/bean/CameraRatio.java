/*
 * Names three ratios, 1:1, 3:4 and 9:16, as constants without data.
 */
package com.sysalor.insunny.camera.bean;

public enum CameraRatio {
    RATIO_1_1,
    RATIO_3_4,
    RATIO_9_16
}
