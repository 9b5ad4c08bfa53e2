/*
 * Holds the push module's constants: server names, addresses and ports, timing values, the
 * broadcast action that AlarmReveiver sets and matches, and a storage root on external storage.
 */
package com.tencent.tplay.push;

import android.os.Environment;

public class PushConst {
    public static final String VERSION = "1.0";

    public static final String PUSH_SVR_URL = "push.example";

    public static final int PUSH_SVR_PORT = 34985;


    public static final String PUSH_SVR_IP = "10.193.8.90";

    /**
     * 60 * 1000 = 60000 milliseconds.
     */
    public static final int PUSH_DEAULT_POLLING_INTERVAL = 60*1000; //60秒

    public static final long FIRST_TIME = 5000;

    public static final long REPEAT_TIME = 3;

    public static final String PUSH_ACTION = "com.tencent.ams.pushAction";

    /**
     * Computed once, when the class is first loaded, from the external storage path at that
     * moment.
     */
    public static final String PUSH_ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/Tencent/ams/";

    public static final String CLIENT_ATTEND_ACT_SVR = "broker.push.example";

    public static final String CLIENT_ATTEND_ACT_SVR_IP = "10.136.14.146";

    public static final int CLIENT_ATTEND_ACT_SVR_PORT = 80;

    protected static final int PUSH_ALARM_REQUEST_CODE = 8888;
}
