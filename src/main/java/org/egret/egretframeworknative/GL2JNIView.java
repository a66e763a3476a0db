/*
 * Serves as the game's OpenGL ES 2 surface and as its own renderer, passing size changes, every
 * frame and key presses to native engine calls. The constructor puts the newest view in the static
 * instance, so other code can reach the view and its runtime without holding a reference to
 * either.
 */
package org.egret.egretframeworknative;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's surface: its renderer hands every frame to the engine.
 */
public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer {
	/** The live view. */
	public static GL2JNIView instance;
	private final EgretRuntime egretRuntime;

	GL2JNIView(Context context, EgretRuntime egretRuntime) {
		super(context);
		this.egretRuntime = egretRuntime;
		// The client version must be set before setRenderer, which GLSurfaceView allows only once.
		setEGLContextClientVersion(2);
		setRenderer(this);
		instance = this;
	}

	public EgretRuntime getEgretRuntime() {
		return egretRuntime;
	}

	/**
	 * True when the engine took the key.
	 */
	public boolean handleKeyDown(int keyCode) {
		return nativeKeyDown(keyCode);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeDrawFrame();
	}

	private static native boolean nativeKeyDown(int keyCode);
	private static native void nativeSurfaceChanged(int width, int height);
	private static native void nativeDrawFrame();
}
