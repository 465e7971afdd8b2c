/*
 * Wraps a single legacy android.hardware.Camera, held in a static field shared by all instances,
 * and feeds its preview frames into a MediaCodec encoder. Callers open the camera, configure its
 * preview size, then set the encoder and display before starting and later stopping the preview.
 * Every method except hasCamera assumes a camera has already been opened.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

public class CameraController {

    /**
     * Static and package-visible, so isAvailable and every instance see the same camera, and the
     * test can reset it to null.
     */
    static Camera camera;
    private MediaCodec encoder;

    public CameraController(Context context) {
    }

    public static boolean isAvailable() {
        return camera != null;
    }

    public static boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return true;
        }
        return false;
    }

    public boolean openCamera(int cameraId, int frameRate) {
        try {
            camera = Camera.open(cameraId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean configure(int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setEncoder(MediaCodec encoder) {
        this.encoder = encoder;
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws Exception {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.setPreviewCallback((data, camera) -> {
            // A timeout of 0 means no waiting: if the encoder has no free input buffer, the frame
            // is dropped.
            int index = encoder.dequeueInputBuffer(0);
            if (index >= 0) {
                encoder.getInputBuffer(index).put(data);
                // The presentation time is in microseconds, so nanoTime 2,000,000,000 gives
                // 2,000,000; flags of 0 mark an ordinary frame.
                encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
            }
        });
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }
}
