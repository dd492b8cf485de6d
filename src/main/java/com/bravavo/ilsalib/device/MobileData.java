/*
 * Reads and sets the mobile data switch by using reflection to reach the ConnectivityManager's
 * private mService object and call its hidden methods. setMobileData first tries
 * setMobileDataEnabled(boolean), and if that fails it retries the form that also takes the calling
 * package name; reflection failures reach the caller. isMobileDataEnabled catches every exception
 * and reports false.
 */
package com.bravavo.ilsalib.device;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MobileData {

    public static void setMobileData(Context context, boolean enabled)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {

        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class conMgrClass;
        Field privateConMgrField = null;
        Object privateConMgr = null;

        // getDeclaredField searches only this exact runtime class, so the lookup throws
        // NoSuchFieldException when mService is declared on a superclass instead.
        conMgrClass = Class.forName(conn.getClass().getName());
        privateConMgrField = conMgrClass.getDeclaredField("mService");
        privateConMgrField.setAccessible(true); // Make the field accessible
        privateConMgr = privateConMgrField.get(conn);

        // Fall back to the variant that also takes the calling package name
        Class serviceClass = Class.forName(privateConMgr.getClass().getName());
        Method setMobileDataEnabledMethod;
        try {
            setMobileDataEnabledMethod = serviceClass.getDeclaredMethod("setMobileDataEnabled",
                    new Class[] { Boolean.TYPE });
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(privateConMgr, enabled);
        } catch (Exception e) {
            // Any exception from the first attempt leads here, including InvocationTargetException
            // thrown by the invoked method itself. If this second attempt fails too, its exception
            // goes to the caller.
            setMobileDataEnabledMethod = serviceClass.getDeclaredMethod("setMobileDataEnabled",
                    new Class[] { String.class, Boolean.TYPE });
            // The arguments are ordered package name, then flag, to match the (String, boolean)
            // signature looked up above.
            Object args[] = { context.getPackageName(), enabled };
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(privateConMgr, args);
        }

    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean mobileEnabled = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class connectivityManagerClz = Class.forName(cm.getClass().getName());
            Field field = connectivityManagerClz.getDeclaredField("mService");
            field.setAccessible(true);

            Object iConnectivityManager = field.get(cm);
            Class clazz = Class.forName(iConnectivityManager.getClass().getName());
            Method method = clazz.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            // Unboxes the Boolean result; a null return would throw and end in the catch below.
            mobileEnabled = (Boolean) method.invoke(iConnectivityManager);
        } catch (Exception ignored) {
            // False therefore means either that mobile data is off or that its state could not be
            // read.
            mobileEnabled = false;
        }
        return mobileEnabled;
    }
};
