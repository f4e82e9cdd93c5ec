/*
 * An Application subclass that sets a Boolean flag to true when created and offers a static WXCALL
 * entry that posts work to Unity's current activity UI thread. On that thread the posted work
 * builds a new QP2UNITY and passes the message through Start to ChangeActvity, which only logs it.
 */
package com.calvemex.xzdd122.task;

import android.app.Application;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.peldevo.game.Launcher;

public class QP2UNITY extends Application {

    private Launcher launcher;

    private Boolean IfClickDown;

    public Boolean getIfClickDown(){
        return IfClickDown;
    }

    public void ClickButton(Boolean ifClickDown){
        IfClickDown = ifClickDown;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ClickButton(true);
    }

    public static void Start(QP2UNITY obj,final String msg) {
        obj.ChangeActvity(msg);
    }

    public void ChangeActvity(String msg) {
        Log.i("非静态方法执行了", msg);
    }

    public static void WXCALL(final String msg, final boolean ifclick) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("超级线程开始启动!", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Built directly rather than by the system, so onCreate never runs on this object
                // and its IfClickDown stays null.
                QP2UNITY obj = new QP2UNITY();
                Start(obj, msg);
                Log.i("超级线程开始发动!", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            }
        });
    }

}
