/*
 * Keeps the numeric result codes of the cutout service as mutable static fields, read and written
 * through getters and setters on the INSTANCE singleton. Because the fields are static, a setter
 * changes the code that every caller in the process sees, and comparisons against these values
 * change with it. Several names share one value, so a received code cannot always be mapped back
 * to a single name.
 */
package com.sysalor.cutout.api;

public final class ErrorCode {
    public static int SUCCESS = 0;
    public static int LOSE_ARG = 7100;
    public static int QPS_EXCESS = 7101;
    public static int IMG_ERROR = 7102;
    public static int IMG_BASE64_ERROR = 7103;
    /**
     * The value 71005 is also NOT_FONT_INTERFACE, so a check against either name matches both
     * cases.
     */
    public static int IMG_NO_CLUD_STH = 71005;
    public static int IMG_IN_SENSITIVE_INF = 71007;
    public static int NO_POINT = 71008;
    /**
     * Shares 71006 with SERVER_IN_ERROR, and 71007 is likewise shared by IMG_IN_SENSITIVE_INF and
     * IMG_FACE_FUSE_ERROR.
     */
    public static int IMG_READ_ERROR = 71006;

    public static int INVALID_KEY = 71009;
    public static int PIC_HANDLE_ERROR = 71010;
    public static int PIC_DOWNLOAD_ERROR = 71011;

    /**
     * This block reuses 71005, 71006 and 71007 from above, so those names are equal by value to
     * IMG_NO_CLUD_STH, IMG_READ_ERROR and IMG_IN_SENSITIVE_INF.
     */
    public static int NO_AUTH = 71004;
    public static int NOT_FONT_INTERFACE = 71005;
    public static int SERVER_IN_ERROR = 71006;
    public static int IMG_FACE_FUSE_ERROR = 71007;
    /**
     * OTHER_ERROR (410) and WAIT (409) lie in the HTTP status range, apart from the 7100 to 71011
     * service codes.
     */
    public static int OTHER_ERROR = 410;
    public static int WAIT = 409;
    public static int ARG_ERROR = 8100;
    /**
     * The singleton through which callers reach the accessors; those accessors read and write the
     * shared static fields, not per-instance state.
     */
    public final static ErrorCode INSTANCE = new ErrorCode();

    public final int getWAIT() {
        return WAIT;
    }

    public final int getOTHER_ERROR() {
        return OTHER_ERROR;
    }

    public final int getARG_ERROR() {
        return ARG_ERROR;
    }

    public final int getPIC_DOWNLOAD_ERROR() {
        return PIC_DOWNLOAD_ERROR;
    }

    public final int getNO_AUTH() {
        return NO_AUTH;
    }

    public final int getNOT_FONT_INTERFACE() {
        return NOT_FONT_INTERFACE;
    }

    public final int getSERVER_IN_ERROR() {
        return SERVER_IN_ERROR;
    }

    public final int getIMG_FACE_FUSE_ERROR() {
        return IMG_FACE_FUSE_ERROR;
    }

    public final int getSUCCESS() {
        return SUCCESS;
    }

    public final int getLOSE_ARG() {
        return LOSE_ARG;
    }

    public final int getQPS_EXCESS() {
        return QPS_EXCESS;
    }

    public final int getIMG_ERROR() {
        return IMG_ERROR;
    }

    public final int getIMG_BASE64_ERROR() {
        return IMG_BASE64_ERROR;
    }

    public final int getIMG_NO_CLUD_STH() {
        return IMG_NO_CLUD_STH;
    }

    public final int getIMG_IN_SENSITIVE_INF() {
        return IMG_IN_SENSITIVE_INF;
    }

    public final int getNO_POINT() {
        return NO_POINT;
    }

    public final int getIMG_READ_ERROR() {
        return IMG_READ_ERROR;
    }

    /**
     * Overwrites the process-wide value, so any later getSUCCESS call from anywhere returns the
     * new number.
     */
    public final void setSUCCESS(int i) {
        SUCCESS = i;
    }

    public final void setLOSE_ARG(int i) {
        LOSE_ARG = i;
    }

    public final void setQPS_EXCESS(int i) {
        QPS_EXCESS = i;
    }

    public final void setIMG_ERROR(int i) {
        IMG_ERROR = i;
    }

    public final void setIMG_BASE64_ERROR(int i) {
        IMG_BASE64_ERROR = i;
    }

    public final void setIMG_NO_CLUD_STH(int i) {
        IMG_NO_CLUD_STH = i;
    }

    public final void setIMG_IN_SENSITIVE_INF(int i) {
        IMG_IN_SENSITIVE_INF = i;
    }

    public final void setNO_POINT(int i) {
        NO_POINT = i;
    }

    public final void setIMG_READ_ERROR(int i) {
        IMG_READ_ERROR = i;
    }

    public final int getINVALID_KEY() {
        return INVALID_KEY;
    }

    public final void setINVALID_KEY(int i) {
        INVALID_KEY = i;
    }

    public final int getPIC_HANDLE_ERROR() {
        return PIC_HANDLE_ERROR;
    }


    public final void setPIC_HANDLE_ERROR(int i) {
        PIC_HANDLE_ERROR = i;
    }

    public final void setIMG_FACE_FUSE_ERROR(int i) {
        IMG_FACE_FUSE_ERROR = i;
    }

    public final void setNO_AUTH(int i) {
        NO_AUTH = i;
    }

    public final void setNOT_FONT_INTERFACE(int i) {
        NOT_FONT_INTERFACE = i;
    }

    public final void setSERVER_IN_ERROR(int i) {
        SERVER_IN_ERROR = i;
    }

    public final void setARG_ERROR(int i) {
        ARG_ERROR = i;
    }

    public final void setOTHER_ERROR(int i) {
        OTHER_ERROR = i;
    }

    public final void setPIC_DOWNLOAD_ERROR(int i) {
        PIC_DOWNLOAD_ERROR = i;
    }

    public final void setWAIT(int i) {
        WAIT = i;
    }
}
