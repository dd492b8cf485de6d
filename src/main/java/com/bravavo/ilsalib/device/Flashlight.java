/*
 * Turns the camera flash on as a torch and off again. The opened camera is kept in a static field
 * so that turnOff releases the same instance, which means turnOn has to come before turnOff.
 */
package com.bravavo.ilsalib.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class Flashlight {
    /**
     * Holds the camera opened by turnOn until turnOff releases it; it is null before turnOn and
     * after turnOff.
     */
    private static Camera camera;

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static void turnOn() {
        camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // If the torch settings are rejected, the camera stays open and stored without a
            // preview, so turnOff is still needed to release it.
            return;
        }
        camera.startPreview();
    }

    public static void turnOff() {
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
