/*
 * Handles each CameraX capture for CameraActivity. It flashes a blinker view, decodes and scales
 * down the JPEG, and then either saves it with overlay text and an optional compass drawn on, or
 * writes it to the cache and returns its path. Shared preferences control the layout:
 * camsett_textsize scales the text, camsett_textpos picks one of seven positions, and
 * camsett_orient turns the compass on or off. The overlay reads the activity's overlayLines and
 * azimuth, so both reflect the activity's state at capture time.
 */
package com.melvenex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

// Handles a captured image: saves it with the overlay drawn on, or hands it back to the calling activity.
class ImageCapturedCallback extends ImageCapture.OnImageCapturedCallback {
    /**
     * Source of the preferences, overlay state, views and result for each capture; it is fixed at
     * construction.
     */
    public final CameraActivity activity;

    public ImageCapturedCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureSuccess(ImageProxy image) throws Exception {
        View blinker = activity.blinkerView;
        blinker.setAlpha(0.0F);
        activity.blinkerView.setVisibility(View.VISIBLE);
        // A short flash: the blinker fades in over 65 ms, and the end action takes over from
        // there.
        activity.blinkerView.animate().alpha(1.0F).setDuration(65L).withEndAction(new BlinkerHideRunnable(this, 0)).start();

        // The JPEG bytes are copied out of the buffer before decoding; remaining() counts only the
        // unread bytes.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        int byteCount = buffer.remaining();
        byte[] bytes = new byte[byteCount];
        buffer.get(bytes);

        // Needs a decodable image: decodeByteArray returns null otherwise, and the next line reads
        // its width.
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, byteCount);
        // Scaled to fit 1800 x 2400, keeping the aspect ratio. Smaller images keep their size.
        float scale = Math.min(1f, Math.min(1800f / decoded.getWidth(), 2400f / decoded.getHeight()));
        // Example: a 3000 x 4000 capture gives a scale of 0.6 and a 1800 x 2400 result. A 4000 x
        // 3000 capture gives min(0.45, 0.8) = 0.45 and a 1800 x 1350 result.
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true);
        // Closed once its bytes are copied, since CameraX waits for each ImageProxy to be closed
        // before it delivers further images.
        image.close();

        // With camsett_save_original on (the default), the photo without overlay is saved as well.
        if (activity.preferences.getBoolean("camsett_save_original", true)) {
            // This save runs in both modes, before the overlay step or the cache step.
            CameraActivity.saveBitmap(activity, bitmap);
        }

        if (activity.overlayEnabled) {
            // These are the lines from the last overlayUpdater tick; they are not recomputed at
            // capture.
            ArrayList lines = activity.overlayLines;
            // The copy is mutable so Canvas can draw onto it.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Example: a 1800 px wide image gives 60 px text, or 42 px at size 0 and 78 px at size
            // 2.
            float textSize = (float) bitmap.getWidth() * 60.0F / 1800.0F;
            // The default 1, like any value other than 0 and 2, keeps the base size.
            int sizeSetting = activity.preferences.getInt("camsett_textsize", 1);
            if (sizeSetting != 0) {
                if (sizeSetting == 2) {
                    textSize *= 1.3F;
                }
            } else {
                textSize *= 0.7F;
            }

            // White text with a black shadow that scales with the text size.
            paint.setColor(-1);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            // Example: at 60 px text the shadow has a 2.4 px radius and a 1.8 px offset to the
            // right and down.
            paint.setShadowLayer(textSize * 0.04F, textSize * 0.03F, textSize * 0.03F, -16777216);
            Rect bounds = new Rect();
            // One sixth of the text size, 10 px at 60 px text; it is reused for both the text
            // block and the compass.
            float margin = textSize / 6.0F;
            float textHeight = 0.0F;
            // Only positions 3 to 6 need the block height, because they are placed from the middle
            // or the bottom.
            if (activity.preferences.getInt("camsett_textpos", 0) > 2) {
                Iterator heightIterator = lines.iterator();

                while (heightIterator.hasNext()) {
                    String line = (String) heightIterator.next();
                    paint.getTextBounds(line, 0, line.length(), bounds);
                    // Each line adds its own glyph height plus a quarter text size of spacing, the
                    // same step the drawing loop adds.
                    textHeight += textSize / 4.0F + (float) bounds.height();
                }
            }

            int position = activity.preferences.getInt("camsett_textpos", 0);
            float textY;
            if (position != 3) {
                if (position != 4 && position != 5 && position != 6) {
                    textY = margin;
                } else {
                    // Positions 4 to 6 end the text block at the bottom edge.
                    textY = (float) bitmap.getHeight() - textHeight + textSize / 4.0F;
                }
            } else {
                textY = (float) bitmap.getHeight() / 2.0F - textHeight / 2.0F;
            }

            // Positions 0 and 4 keep this left margin for every line.
            float textX = margin;
            Iterator lineIterator = lines.iterator();

            while (lineIterator.hasNext()) {
                String line = (String) lineIterator.next();
                paint.getTextBounds(line, 0, line.length(), bounds);
                // Positions 1, 3 and 5 centre each line by its measured width. Positions 2 and 6
                // align it right with a quarter text size gap, and 0 and 4 leave textX at the
                // margin.
                int linePosition = activity.preferences.getInt("camsett_textpos", 0);
                if (linePosition != 1) {
                    if (linePosition != 2) {
                        if (linePosition != 3 && linePosition != 5) {
                            if (linePosition == 6) {
                                textX = (float) bitmap.getWidth() - (float) bounds.width() - textSize / 4.0F;
                            }
                        } else {
                            textX = (float) bitmap.getWidth() / 2.0F - (float) bounds.width() / 2.0F;
                        }
                    } else {
                        textX = (float) bitmap.getWidth() - (float) bounds.width() - textSize / 4.0F;
                    }
                } else {
                    textX = (float) bitmap.getWidth() / 2.0F - (float) bounds.width() / 2.0F;
                }

                // drawText takes a baseline. Subtracting bounds.top, which is negative, puts the
                // glyph tops at textY.
                canvas.drawText(line, textX, textY - bounds.top, paint);
                // Advances by the same step used for the block height above.
                textY += textSize / 4.0F + bounds.height();
            }

            // Odd values, including the default 1, draw the compass.
            if (activity.preferences.getInt("camsett_orient", 1) % 2 == 1) {
                // The compass is square and four text sizes wide, 240 px at 60 px text.
                int compassSize = (int) (4.0F * textSize);
                float compassY = bitmap.getHeight() - compassSize - margin;
                // The compass sits bottom-left, and moves to top-left when the text is at the
                // bottom (4 to 6).
                if (activity.preferences.getInt("camsett_textpos", 0) > 3) {
                    compassY = margin;
                }

                Drawable compass = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.compass_langs);
                Drawable needle = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.compass_langs_needle);
                // The rose gets bounds at the origin because the canvas is translated to its
                // position first; the needle is drawn untransformed, so it gets absolute bounds.
                compass.setBounds(0, 0, compassSize, compassSize);
                int left = (int) margin;
                int top = (int) compassY;
                needle.setBounds(left, top, left + compassSize, top + compassSize);
                // The needle stays fixed. The rose is drawn after it, rotated by -azimuth around
                // its centre.
                needle.draw(canvas);
                // save and restore keep the translation and rotation to the rose alone.
                canvas.save();
                float side = (float) compassSize;
                // Rotate the compass rose around its centre
                canvas.translate(margin + side / 2.0F, compassY + side / 2.0F);
                canvas.rotate(-activity.azimuth);
                canvas.translate(-side / 2.0F, -side / 2.0F);
                compass.draw(canvas);
                canvas.restore();
            }

            // Only the overlay version is saved here. In this mode the activity stays open and no
            // result is set.
            CameraActivity.saveBitmap(activity, result);
        } else {
            // No-overlay mode writes a quality-80 JPEG to the cache dir and returns its path as
            // "photo_path" with RESULT_OK.
            String path = null;
            File cacheDir = activity.getCacheDir();
            // Named by the current time in milliseconds, so captures made in different
            // milliseconds get different files.
            File file = new File(cacheDir, System.currentTimeMillis() + ".jpg");

            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                stream.flush();
                stream.close();
                path = file.getAbsolutePath();
            } catch (Exception e) {
                Log.e("qvkrimp", "Capture cache save fail: ", e);
            }

            // If the write fails, the activity stays open with no result set.
            if (path != null) {
                Intent data = new Intent();
                data.putExtra("photo_path", path);
                activity.setResult(-1, data);
                Toast.makeText(activity, "SUCCESSFUL", Toast.LENGTH_SHORT).show();
                activity.finishAfterTransition();
            }
        }
    }

    @Override
    public void onError(ImageCaptureException error) {
        Log.e("qvkrimp", "Capture fail: ", error);
        // Allows another capture attempt after a failure.
        this.activity.captureReady = true;
    }
}
