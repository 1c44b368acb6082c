/*
 * Shows one short toast on the given activity, picked by type: 0 for a busy service, 1 for a
 * failed order, 2 for no network, 3 for a failed audition, and any other value for a failed music
 * rename. The stream reader posts type 0 to the activity's main executor because toasts must be
 * shown on the main thread.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Activity;
import android.widget.Toast;


import java.util.ArrayList;

public final class ToastTask implements Runnable
{

    public final Activity activity;

    /**
     * 0 服务异常
     */
    public final int type;

    public ToastTask(Activity activity,int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        switch (type)
        {
            case 0:
                Toast.makeText(activity, "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 1:
                Toast.makeText(activity, "下单失败，请联系在线客服", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
            {
                Toast.makeText(activity, "无法连接到网络",
                        Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            case 3:
                Toast.makeText(activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                Toast.makeText(activity, "音乐重命名失败，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
                break;
        }

    }
}
