package com.sysalor.insunny.bean.user;

import java.io.Serializable;

/**
 * Reply of createuserid: the anonymous user id the server made, under data.userid.
 */
public class UserBean extends BaseBean {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String userid;
    }
}
