package com.prilabex.libaipicsing;

import com.prilabex.baselib.pop.PopFuncUsePerm;

/**
 * Once the usage permission popup reports a grant, the picture-sing page goes on with compressing
 * and uploading its photo.
 */
public final class FuncPermCallback implements PopFuncUsePerm.PermissionCallback {
    public final CalnoVikMakeActivity activity;

    public FuncPermCallback(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted() {
        activity.compressAndUpload();
    }
}
