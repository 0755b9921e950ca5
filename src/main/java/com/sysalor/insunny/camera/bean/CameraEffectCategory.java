/*
 * Lists the effect categories, TYPE_NONE among them, as constants without data.
 */
package com.sysalor.insunny.camera.bean;

public enum CameraEffectCategory {
    TYPE_NONE,
    TYPE_FILTER,
    TYPE_HAIR,
    TYPE_FACE,
    TYPE_SKIN,
    TYPE_FRAME
}
