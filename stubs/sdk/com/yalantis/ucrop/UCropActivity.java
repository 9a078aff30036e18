// Stand-in for uCrop's crop screen (the served 2.2.0 drags in the old support library): shows the image under a movable crop frame of the requested aspect ratio and writes the cropped area to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final int MAX_DECODE_SIDE = 2048;

    private Bitmap bitmap;
    private CropView cropView;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (inputUri == null || outputUri == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            bitmap = decode(inputUri);
        } catch (Exception e) {
            setResultError(e);
            finish();
            return;
        }
        float aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        boolean freeStyle = intent.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false);
        float aspect = aspectX > 0 && aspectY > 0 ? aspectX / aspectY : freeStyle ? 0f : bitmap.getWidth() / (float) bitmap.getHeight();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(intent.getIntExtra(UCrop.Options.EXTRA_UCROP_ROOT_VIEW_BACKGROUND_COLOR, Color.BLACK));
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.END);
        toolbar.setBackgroundColor(intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.DKGRAY));
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> cropAndSave());
        toolbar.addView(cancel);
        toolbar.addView(done);
        cropView = new CropView(this, bitmap, aspect,
                intent.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false),
                intent.getIntExtra(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR, 0x8C000000),
                intent.getIntExtra(UCrop.Options.EXTRA_CROP_FRAME_COLOR, Color.WHITE));
        root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Unable to read image: " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_DECODE_SIDE) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IOException("Unable to decode image: " + uri);
            }
            return decoded;
        }
    }

    private void cropAndSave() {
        Rect area = cropView.cropAreaInBitmap();
        try {
            Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
            boolean png = outputUri.toString().toLowerCase().endsWith(".png");
            try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
                if (out == null) {
                    throw new IOException("Unable to write " + outputUri);
                }
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, area.width())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, area.height()));
        } catch (Exception e) {
            setResultError(e);
        }
        finish();
    }

    private void setResultError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }

    /** Draws the image fitted into the view with a crop frame the user can drag. */
    static final class CropView extends View {
        private final Bitmap bitmap;
        private final float aspect;
        private final boolean circle;
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF imageRect = new RectF();
        /** Crop frame in bitmap coordinates. */
        private final RectF crop = new RectF();
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap, float aspect, boolean circle, int dimColor, int frameColor) {
            super(context);
            this.bitmap = bitmap;
            this.aspect = aspect;
            this.circle = circle;
            dimPaint.setColor(dimColor);
            framePaint.setColor(frameColor);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(3f);
            // Largest centred frame with the requested ratio; the whole image when free
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (aspect > 0) {
                if (w / h > aspect) {
                    w = h * aspect;
                } else {
                    h = w / aspect;
                }
            }
            float left = (bitmap.getWidth() - w) / 2f;
            float top = (bitmap.getHeight() - h) / 2f;
            crop.set(left, top, left + w, top + h);
        }

        Rect cropAreaInBitmap() {
            Rect area = new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
            area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (area.width() <= 0 || area.height() <= 0) {
                area.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            return area;
        }

        private float scale() {
            return imageRect.width() / bitmap.getWidth();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float dw = bitmap.getWidth() * s;
            float dh = bitmap.getHeight() * s;
            imageRect.set((getWidth() - dw) / 2f, (getHeight() - dh) / 2f, (getWidth() + dw) / 2f, (getHeight() + dh) / 2f);
            canvas.drawBitmap(bitmap, null, imageRect, null);
            RectF frame = new RectF(imageRect.left + crop.left * s, imageRect.top + crop.top * s,
                    imageRect.left + crop.right * s, imageRect.top + crop.bottom * s);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (circle) {
                outside.addOval(frame, Path.Direction.CW);
            } else {
                outside.addRect(frame, Path.Direction.CW);
            }
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE && scale() > 0) {
                float dx = (event.getX() - lastX) / scale();
                float dy = (event.getY() - lastY) / scale();
                dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
                dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
                crop.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
