package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Telescope mode: the camera compass with the preview zoomed in as far as the camera allows.
 */
public class CompassMode extends CameraModeActivity {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                parameters.setZoom(parameters.getMaxZoom());
                camera.setParameters(parameters);
            }
        }
    }
}
