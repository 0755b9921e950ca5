/*
 * Server reply for one package's themes, whose items use the same ThemeListBean type as ThemePkg.
 */
package com.sysalor.material.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Material server answer for the themes of one package: data.list[].
 */
public class Theme {
    /**
     * Gson fills this field from the JSON key data.
     */
    @SerializedName("data")
    private DataBean dataX;

    public DataBean getDataX() {
        return dataX;
    }

    public static class DataBean {
        private List<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> list;

        public List<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> getList() {
            return list;
        }
    }
}
