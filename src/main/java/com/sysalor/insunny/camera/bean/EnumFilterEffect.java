package com.sysalor.insunny.camera.bean;

public enum EnumFilterEffect {
    /**
     * filter is the face renderer's filter name, as FaceController's presets name ziran2 and
     * ziran3. nameId is a literal code, not a string resource id.
     */
    ziran_1("ziran1", 2131231050, "ZR01", 2131099734);
    
    /**
     * These fields are mutable on a shared enum constant. A setColor call changes the value for
     * every user in the process.
     */
    public int color;
    public String filter;
    public int iconNormal;
    public String nameId;

    EnumFilterEffect(String filter, int iconNormal, String nameId, int color) {
        this.filter = filter;
        this.iconNormal = iconNormal;
        this.nameId = nameId;
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public String getFilter() {
        return this.filter;
    }

    public int getIconNormal() {
        return this.iconNormal;
    }

    public String getNameId() {
        return this.nameId;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
