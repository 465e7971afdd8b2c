/*
 * Links the lifecycle of the camera capture surface to a video call screen. When the surface
 * appears, it sets up a camera if none is usable, creates an encoder, and then routes the preview
 * to both the encoder and the surface. Any failure during that setup closes the screen. On
 * teardown it stops the preview, then stops and releases the encoder. The camera controller and
 * the encoder are fields of the activity, so this callback shares them with it.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.plus2call.zimfone_new.R;

final class EncodingSurfaceCallback implements SurfaceHolder.Callback {

    final VideoCallFrameActivity activity;

    EncodingSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");
        // An existing controller is reused only when it is non-null and the camera reports itself
        // available; otherwise a new one is built and opened.
        if (activity.cameraController == null || !CameraController.isAvailable()) {
            activity.cameraController = new CameraController(activity.getApplicationContext());
            // The front camera is preferred, and the back camera is the fallback.
            if(CameraController.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)){
                VideoCallFrameActivity.cameraId=Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            else{
                VideoCallFrameActivity.cameraId=Camera.CameraInfo.CAMERA_FACING_BACK;
                // With no front camera there is nothing to switch to, so the switch button is
                // hidden.
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            if(!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.frameRate)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if(!activity.cameraController.configure(activity.previewWidth, activity.previewHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }

        // The encoder is recreated on every surface creation, even when the camera controller is
        // reused.
        activity.encoder = activity.createEncoder();
        
        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }

        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

        // An exception from any of these three steps closes the activity.
        try {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // This runs on every format or size change, keeping the capture view drawn above other
        // surfaces in the window.
        VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try {
            if (activity.cameraController != null) activity.cameraController.stopPreview();

            // Stop encoding and release its resources
            if (activity.encoder != null) {
                activity.encoder.stop();
                activity.encoder.release();
            }            
        } catch (Exception e) {
            e.printStackTrace();			
            // A failure during teardown is shown through the activity's error display with an
            // empty message.
            VideoCallFrameActivity.showError(activity, "");
        }
    }
}
