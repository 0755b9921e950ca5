/*
 * Serializable set of options describing one material list: category ids, type API, toolbar title,
 * entry prefix and display flags. Strings start empty, the id list starts empty and the flags
 * start false, except the VIP-card flag, which copies the debug-mode setting when each instance is
 * built. `containsMaterial` checks whether any given id is among the categories.
 * `createMaterialOptions` builds an instance for one tab from an id list and a title.
 */
package com.sysalor.material;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

public final class MaterialOptions implements Serializable {
    public ArrayList<Integer> categoryIds = new ArrayList<>();
    public String materialTypeApi = "";
    public String toolBarTitle = "";
    public boolean singleMaterialOpenDetail;
    public String analPrefix = "";
    public boolean clickListItemDownload;
    /**
     * Read from `AppConfig.isDebugMode` as each instance is constructed, so later changes to that
     * flag leave existing options unchanged.
     */
    public boolean showVipCard = AppConfig.isDebugMode;

    public MaterialOptions() {
    }

    public MaterialOptions(DefaultConstructorMarker marker) {
        this();
    }

    public final String getAnalPrefix() {
        return this.analPrefix;
    }

    public final void setAnalPrefix(String value) {
        // A null value throws here instead of being stored.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.analPrefix = value;
    }

    public final boolean getClickListItemDownload() {
        return this.clickListItemDownload;
    }

    public final void setClickListItemDownload(boolean value) {
        this.clickListItemDownload = value;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter these options.
     */
    public final ArrayList<Integer> getCategoryIds() {
        return this.categoryIds;
    }

    /**
     * Keeps the given list object rather than copying its elements; null is rejected.
     */
    public final void setCategoryIds(ArrayList<Integer> object) {
        Intrinsics.checkNotNullParameter(object, "<set-?>");
        this.categoryIds = object;
    }

    public final String getMaterialTypeApi() {
        return this.materialTypeApi;
    }

    public final void setMaterialTypeApi(String object) {
        Intrinsics.checkNotNullParameter(object, "<set-?>");
        this.materialTypeApi = object;
    }

    public final String getToolBarTitle() {
        return this.toolBarTitle;
    }

    public final void setToolBarTitle(String object) {
        Intrinsics.checkNotNullParameter(object, "<set-?>");
        this.toolBarTitle = object;
    }

    public final boolean getSingleMaterialOpenDetail() {
        return this.singleMaterialOpenDetail;
    }

    public final boolean getShowVipCard() {
        return this.showVipCard;
    }

    public final void setSingleMaterialOpenDetail(boolean result) {
        this.singleMaterialOpenDetail = result;
    }

    public final void setShowVipCard(boolean result) {
        this.showVipCard = result;
    }

    /**
     * Returns true when at least one given id is in `categoryIds`, and false for an empty argument
     * list. Example: with `categoryIds` [3, 5] and a call with (1, 5), i=0 finds 1 absent, i=1
     * finds 5 present, so the result is true. After a match the loop still runs to the end, but
     * the `||` skips further lookups.
     */
    public final boolean containsMaterial(final int... idArr) {
        Intrinsics.checkNotNullParameter(idArr, "categoryId");
        boolean contains = false;
        int length = idArr.length;
        int i = 0;
        while (i < length) {
            int typ = idArr[i];
            i++;
            contains = contains || this.categoryIds.contains(Integer.valueOf(typ));
        }
        return contains;
    }

    /**
     * Options of one management tab: its category ids and title.
     */
    public static MaterialOptions createMaterialOptions(ArrayList<Integer> categoryId, String title) {
        // `categoryId` must not be null, because `setCategoryIds` rejects null; every other field
        // keeps its default.
        MaterialOptions options = new MaterialOptions();
        options.setCategoryIds(categoryId);
        options.setToolBarTitle(title);
        return options;
    }

    public static final MaterialOptionsCompanion Companion = new MaterialOptionsCompanion(null);

    public static final class MaterialOptionsCompanion {
        public MaterialOptionsCompanion(DefaultConstructorMarker marker) {}
    }
}
