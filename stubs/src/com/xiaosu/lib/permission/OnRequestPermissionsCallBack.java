// Stand-in for the permission library's callback (com.xiaosu.lib.permission): onGrant() when every
// permission asked for is granted, else onDenied with the first refused one and whether Android
// will no longer ask for it ("don't ask again").
package com.xiaosu.lib.permission;

public interface OnRequestPermissionsCallBack {

    void onGrant();

    void onDenied(String permission, boolean neverAskAgain);
}
