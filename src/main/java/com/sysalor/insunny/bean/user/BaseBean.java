package com.sysalor.insunny.bean.user;

import java.io.Serializable;

/**
 * The app server's plain reply: a code (0 on success) and its message.
 */
public class BaseBean implements Serializable {
    public int code;
    public String msg;
}
