package com.melvenex.app;

import android.util.Log;

class UpdaterWorkerCallback implements WorkCallback {

    public final g1.i completer;

    public UpdaterWorkerCallback(g1.i completer) {this.completer = completer;}

    @Override
    public void onSuccess() {
        k4.l_2 result = new k4.l_2(k4.e_2.c);
        completer.a(result);
    }

    @Override
    public void onFail() {
        Log.w("qvkrimp", "Background job FAILED");
        k4.j_2 result = new k4.j_2();
        completer.a(result);
    }
}
