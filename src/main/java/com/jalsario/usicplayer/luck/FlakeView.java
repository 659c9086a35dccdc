package com.jalsario.usicplayer.luck;

import android.content.Context;
import android.view.View;

public class FlakeView extends View {
    public FlakeView(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }
}
