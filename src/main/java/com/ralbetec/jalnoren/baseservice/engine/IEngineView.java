/*
 * Package-private contract for a view that hosts a game engine. It follows the Activity lifecycle,
 * receives results, intents and memory signals, exposes the engine's SurfaceView and has an
 * explicit release.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;

interface IEngineView {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    SurfaceView getGameSurfaceView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void release();

    void onLowMemory();

    void onTrimMemory(int level);
}
