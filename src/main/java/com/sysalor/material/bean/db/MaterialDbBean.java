/*
 * A serializable holder for one material item, with public fields plus getters and setters, filled
 * by Gson from JSON. Two count fields accept a lowercase alternate JSON key. Three string fields
 * start with non-null defaults, and two of their setters reject null through Kotlin's parameter
 * check.
 */
package com.sysalor.material.bean.db;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MaterialDbBean implements Serializable {
    public int adLock;
    public String banner;

    /**
     * Gson reads either "cancelFavor" or "cancelfavor" into this field, and writes "cancelFavor"
     * when serializing.
     */
    @SerializedName(alternate = {"cancelfavor"}, value = "cancelFavor")
    public int cancelFavor;
    /**
     * Boxed Integer, so a missing category stays null rather than 0 as the int fields do.
     */
    public Integer categoryId;
    /**
     * Same dual-key rule: "downNum" or "downnum" on input, "downNum" on output.
     */
    @SerializedName(alternate = {"downnum"}, value = "downNum")
    public int downNum;
    public int favor;
    public String iconPath;
    public String id;
    public String idName;
    public String pic;
    public String picBgImage;
    public String picFgImage;
    public String showIcon;
    public String themeDescription;
    public String themeName;
    public String themeWebLink;
    public String thumbnailIcon;
    public String titleBgColor;
    /**
     * The class has the implicit no-argument constructor, so Gson runs these initializers and the
     * defaults survive when the JSON lacks the key.
     */
    public String freePeriodDate = "-1";
    public String themeTitle = "";
    /**
     * Defaults to "2" when not supplied.
     */
    public String fusionParameter = "2";

    public final int getAdLock() {
        return this.adLock;
    }

    public final void setBanner(String str) {
        this.banner = str;
    }

    public final int getCancelFavor() {
        return this.cancelFavor;
    }

    public final void setCategoryId(Integer num) {
        this.categoryId = num;
    }

    public final int getDownNum() {
        return this.downNum;
    }

    public final void setFavor(int i) {
        this.favor = i;
    }

    public final void setFreePeriodDate(String str) {
        // Throws on a null argument, so this setter never stores null. The public field itself can
        // still be assigned null directly.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.freePeriodDate = str;
    }

    public final String getFusionParameter() {
        return this.fusionParameter;
    }

    public final String getIconPath() {
        return this.iconPath;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdName() {
        return this.idName;
    }

    public final String getPic() {
        return this.pic;
    }

    public final void setPicBgImage(String str) {
        this.picBgImage = str;
    }

    public final String getPicFgImage() {
        return this.picFgImage;
    }

    public final String getShowIcon() {
        return this.showIcon;
    }

    public final String getThemeDescription() {
        return this.themeDescription;
    }

    public final void setThemeName(String str) {
        this.themeName = str;
    }

    /**
     * Unlike setFreePeriodDate and setFusionParameter, there is no null check here, so null can
     * replace the "" default.
     */
    public final void setThemeTitle(String str) {
        this.themeTitle = str;
    }

    public final void setThemeWebLink(String str) {
        this.themeWebLink = str;
    }

    public final String getThumbnailIcon() {
        return this.thumbnailIcon;
    }

    public final String getTitleBgColor() {
        return this.titleBgColor;
    }

    public final void setAdLock(int i) {
        this.adLock = i;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final void setCancelFavor(int i) {
        this.cancelFavor = i;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final int getFavor() {
        return this.favor;
    }

    public final void setFusionParameter(String str) {
        // Same null rejection as setFreePeriodDate. Direct writes to the public field bypass it.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fusionParameter = str;
    }

    public final void setIconPath(String str) {
        this.iconPath = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setIdName(String str) {
        this.idName = str;
    }

    public final void setPic(String str) {
        this.pic = str;
    }

    public final String getPicBgImage() {
        return this.picBgImage;
    }

    public final void setPicFgImage(String str) {
        this.picFgImage = str;
    }

    public final void setShowIcon(String str) {
        this.showIcon = str;
    }

    public final void setThemeDescription(String str) {
        this.themeDescription = str;
    }

    public final String getThemeName() {
        return this.themeName;
    }

    public final String getThemeTitle() {
        return this.themeTitle;
    }

    public final void setDownNum(int i) {
        this.downNum = i;
    }

    public final String getFreePeriodDate() {
        return this.freePeriodDate;
    }

    public final String getThemeWebLink() {
        return this.themeWebLink;
    }

    public final void setThumbnailIcon(String str) {
        this.thumbnailIcon = str;
    }

    public final void setTitleBgColor(String str) {
        this.titleBgColor = str;
    }
}
