/**
 * Stand-in for RxPermissions' result value (com.github.tbruyelle:rxpermissions, a JitPack artifact
 * the registry here does not serve): the permission's name, whether it was granted, and whether
 * the system would show a rationale (a plain refusal, as opposed to "don't ask again").
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
