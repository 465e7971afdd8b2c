/*
 * Shows the video call frame layout and hands its surface's lifecycle to an
 * EncodingSurfaceCallback that receives this activity. The activity supplies the camera settings,
 * an H.264 encoder factory and an error toast helper for that callback.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.plus2call.zimfone_new.R;

public class VideoCallFrameActivity extends Activity {

    /**
     * These are static, so the camera id and the 15 fps rate are shared across activity instances;
     * cameraId starts at 0.
     */
    static int cameraId, frameRate = 15;
    static SurfaceView surfaceView;

    CameraController cameraController;
    MediaCodec encoder;
    int previewWidth = 640, previewHeight = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_frame);
        // This is kept in a static field, so it refers to the most recently created activity's
        // view.
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new EncodingSurfaceCallback(this));
    }

    MediaCodec createEncoder() {
        try {
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            // The encoder's frame size comes from previewWidth and previewHeight, which are 640 by
            // 480 unless changed before this runs.
            codec.configure(MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return codec;
        } catch (Exception e) {
            // Any failure in creation, configuration or start yields null, so callers must check
            // the result.
            return null;
        }
    }

    static void showError(Activity activity, String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
