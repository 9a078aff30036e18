// Stand-in for uCrop's entry point (the served 2.2.0 drags in the old support library): builds the intent for UCropActivity and reads its result.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withAspectRatio(int x, int y) {
        return withAspectRatio((float) x, (float) y);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        static final String EXTRA_STATUS_BAR_LIGHT = "com.yalantis.ucrop.StatusBarLight";
        static final String EXTRA_NAVIGATION_BAR_LIGHT = "com.yalantis.ucrop.NavigationBarLight";
        static final String EXTRA_TOOL_BAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
        static final String EXTRA_UCROP_WIDGET_COLOR_TOOLBAR = "com.yalantis.ucrop.UcropToolbarWidgetColor";
        static final String EXTRA_UCROP_ROOT_VIEW_BACKGROUND_COLOR = "com.yalantis.ucrop.UcropRootViewBackgroundColor";
        static final String EXTRA_DIMMED_LAYER_COLOR = "com.yalantis.ucrop.DimmedLayerColor";
        static final String EXTRA_SHOW_CROP_FRAME = "com.yalantis.ucrop.ShowCropFrame";
        static final String EXTRA_CROP_FRAME_COLOR = "com.yalantis.ucrop.CropFrameColor";
        static final String EXTRA_SHOW_CROP_GRID = "com.yalantis.ucrop.ShowCropGrid";
        static final String EXTRA_CROP_GRID_COLOR = "com.yalantis.ucrop.CropGridColor";
        static final String EXTRA_UCROP_COLOR_CONTROLS_WIDGET_ACTIVE = "com.yalantis.ucrop.UcropColorControlsWidgetActive";
        static final String EXTRA_CIRCLE_DIMMED_LAYER = "com.yalantis.ucrop.CircleDimmedLayer";
        static final String EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";

        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setStatusBarLight(boolean light) { bundle.putBoolean(EXTRA_STATUS_BAR_LIGHT, light); }

        public void setNavigationBarLight(boolean light) { bundle.putBoolean(EXTRA_NAVIGATION_BAR_LIGHT, light); }

        public void setToolbarColor(int color) { bundle.putInt(EXTRA_TOOL_BAR_COLOR, color); }

        public void setToolbarWidgetColor(int color) { bundle.putInt(EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, color); }

        public void setRootViewBackgroundColor(int color) { bundle.putInt(EXTRA_UCROP_ROOT_VIEW_BACKGROUND_COLOR, color); }

        public void setDimmedLayerColor(int color) { bundle.putInt(EXTRA_DIMMED_LAYER_COLOR, color); }

        public void setShowCropFrame(boolean show) { bundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show); }

        public void setCropFrameColor(int color) { bundle.putInt(EXTRA_CROP_FRAME_COLOR, color); }

        public void setShowCropGrid(boolean show) { bundle.putBoolean(EXTRA_SHOW_CROP_GRID, show); }

        public void setCropGridColor(int color) { bundle.putInt(EXTRA_CROP_GRID_COLOR, color); }

        public void setActiveControlsWidgetColor(int color) { bundle.putInt(EXTRA_UCROP_COLOR_CONTROLS_WIDGET_ACTIVE, color); }

        public void setCircleDimmedLayer(boolean circle) { bundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, circle); }

        public void setFreeStyleCropEnabled(boolean enabled) { bundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled); }
    }
}
