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

    public void ClickButton(Boolean s){
        IfClickDown = s;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ClickButton(true);
    }

    public static void Start(QP2UNITY Terget,final String behiever) {
        Terget.ChangeActvity(behiever);
    }

    public void ChangeActvity(String behiever) {
        Log.i("非静态方法执行了", behiever);
    }

    public static void WXCALL(final String behiever, final boolean tag) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("超级线程开始启动!", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                QP2UNITY sObj = new QP2UNITY();
                Start(sObj, behiever);
                Log.i("超级线程开始发动!", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            }
        });
    }

}
