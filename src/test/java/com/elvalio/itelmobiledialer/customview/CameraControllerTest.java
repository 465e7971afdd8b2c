/*
 * Drives the activity's surface callback by hand under Robolectric's camera shadow. With only one
 * camera, the switch button stays hidden. Once a front camera exists, surface creation must open
 * it and start the preview, a size change must put the surface view on top, and destruction must
 * stop the preview.
 */
package com.elvalio.itelmobiledialer.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera.CameraInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvalio.itelmobiledialer.video.VideoCallFrameActivity;
import com.elvalio.mobiledialer.plus2call.zimfone_new.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    @Test
    public void surfaceDrivesCamera() {
        // A default CameraInfo has facing 0, the back-facing value, so the device starts with one
        // back camera.
        ShadowCamera.addCameraInfo(0, new CameraInfo());
        VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        SurfaceView view = activity.findViewById(R.id.surfaceView);
        // onCreate registers exactly one callback, so the first one taken is the activity's.
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(view.getHolder());
        assertFalse(activity.findViewById(R.id.cameraSwitchButton).isShown());
        CameraInfo front = new CameraInfo();
        front.facing = CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Clears the static camera from the first pass, so the second surfaceCreated starts with
        // no open camera.
        CameraController.camera = null;
        callback.surfaceCreated(view.getHolder());
        // Camera 1 is the front one, so the test expects it to be chosen over camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        ShadowCamera camera = shadowOf(CameraController.camera);
        assertTrue(camera.isPreviewing());
        callback.surfaceChanged(view.getHolder(), 0, 1, 1);
        assertTrue(view.isZOrderedOnTop());
        callback.surfaceDestroyed(view.getHolder());
        assertFalse(camera.isPreviewing());
    }
}
