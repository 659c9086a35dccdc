package com.jalsario.usicplayer.luck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.jalsario.usicplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Flake;

/**
 * Flakes falling and turning while the view runs (resume), still after pause; a flake that leaves
 * the bottom starts again at the top.
 */
public class FlakeView extends View {
    private static final int FLAKE_COUNT = 20;
    private static final long FRAME_MILLIS = 16;

    final List<Flake> flakes = new ArrayList<>();
    private final Bitmap source;
    private final Matrix matrix = new Matrix();
    private long prevTime;
    private final Handler handler = new Handler();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public FlakeView(Context context) {
        super(context);
        source = BitmapFactory.decodeResource(getResources(), R.drawable.music_flake);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        flakes.clear();
        for (int i = 0; i < FLAKE_COUNT; i++) {
            flakes.add(Flake.create(w, source));
        }
    }

    private void step() {
        long now = SystemClock.uptimeMillis();
        float secs = (now - prevTime) / 1000f;
        prevTime = now;
        for (Flake flake : flakes) {
            flake.y += flake.fallSpeed * secs;
            if (flake.y > getHeight()) {
                flake.y = 0 - flake.height;
            }
            flake.rotation += flake.swayAngle * secs;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Flake flake : flakes) {
            matrix.setTranslate(-flake.width / 2f, -flake.height / 2f);
            matrix.postRotate(flake.rotation);
            matrix.postTranslate(flake.x + flake.width / 2f, flake.y + flake.height / 2f);
            canvas.drawBitmap(flake.bitmap, matrix, null);
        }
    }

    public void resume() {
        prevTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void pause() {
        handler.removeCallbacks(frame);
    }
}
