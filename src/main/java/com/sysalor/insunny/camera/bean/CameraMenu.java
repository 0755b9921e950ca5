/*
 * Names the camera menus, with MENU_NONE standing for none open.
 */
package com.sysalor.insunny.camera.bean;

public enum CameraMenu {
    MENU_NONE,
    MENU_POSTURE,
    MENU_THEME,
    MENU_EFFECTS,
    MENU_BEAUTY,
    MENU_STICKER
}
