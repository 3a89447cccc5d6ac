// Stand-in for RxPermissions' Permission (not served): the answer to a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /** The permissions asked for, joined with ", ". */
    public final String name;
    public final boolean granted;
    /** A denial the user may still be asked about again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
