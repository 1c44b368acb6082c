/*
 * Shows one short toast on the given activity, picked by type: 0 for a busy service, 1 for a
 * failed audition, 2 for no network connection, and any other value for a failed product request.
 * Toasts must be shown on the main thread, so callers post this task there, as the stream reader
 * does with runOnUiThread.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Activity;
import android.widget.Toast;

import com.prilabex.deepstorypostai.pop.PopPointsOverPay;

import java.util.ArrayList;

public final class ShopToastTask implements Runnable
{

    public final Activity activity;
    public final int      type;

    public ShopToastTask(Activity activity, int type)
    {
        this.activity = activity;
        this.type     = type;
    }

    @Override
    public void run()
    {
        switch (type)
        {
            case 0:
                Toast.makeText(activity, "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 2:
            {
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
            {
                int resultSuccess = PopPointsOverPay.RESULT_SUCCESS;
                Toast.makeText(activity, "商品请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
        }

    }
}
