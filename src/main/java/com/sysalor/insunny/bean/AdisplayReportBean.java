/*
 * Serializable holder for two message strings, msg and msgInfo, with plain getters and setters;
 * both start out null.
 */
package com.sysalor.insunny.bean;

import java.io.Serializable;

public class AdisplayReportBean implements Serializable {

    public String msg;
    public String msgInfo;


    public String getMsg() {
        return msg;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
