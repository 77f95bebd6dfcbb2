/*
 * A transparent activity with no title bar whose only job is to show the system permission dialog
 * for the names passed in its intent extras. It then tells RequestPermissionUtils the request is
 * over and closes itself.
 */
package com.daltedex.jackpot.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Window;

public class RequestPermissionActivity extends Activity implements
        ActivityCompat.OnRequestPermissionsResultCallback {
    private String[] permissionList;
    private Context mContext;
    private boolean mDirectly = false;

    /**
     * Results that carry any other request code still close the activity, but they do not notify
     * the listener.
     */
    public static final int JP_PERMISSION_REQUEST_CODE = 1;
    public static final String LIST_KEY = "PERMISSION_LIST";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            permissionList = bundle.getStringArray(LIST_KEY);
        }
        if (permissionList != null && permissionList.length > 0) {
            ActivityCompat.requestPermissions(
                    this, permissionList, JP_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not passed on: the listener only learns that the dialog finished
        // and must check each permission again itself.
        if(requestCode==JP_PERMISSION_REQUEST_CODE){
            RequestPermissionUtils.onRequestFinished();
        }
        finish();

    }

}
