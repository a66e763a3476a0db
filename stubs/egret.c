/*
 * Stand-in for the native side of the egret game engine, which can't be had. Each native method
 * that the Java side declares logs its name and arguments to android.util.Log under the tag
 * "egret", and returns false or nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* Logs the formatted head, then a and b where not null, space-separated. */
static void say(JNIEnv *env, jstring a, jstring b, const char *format, ...) {
	char head[128];
	va_list args;
	va_start(args, format);
	vsnprintf(head, sizeof head, format, args);
	va_end(args);
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring space = (*env)->NewStringUTF(env, " ");
	jstring msg = (*env)->NewStringUTF(env, head);
	jstring parts[2] = {a, b};
	for (int i = 0; i < 2; i++) {
		if (parts[i] != NULL) {
			msg = (*env)->CallObjectMethod(env, msg, concat, space);
			msg = (*env)->CallObjectMethod(env, msg, concat, parts[i]);
		}
	}
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "egret"), msg);
}

/* The first length bytes of data as text. */
static jstring text(JNIEnv *env, jbyteArray data, jint length) {
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BII)V");
	return (*env)->NewObject(env, string, init, data, 0, length);
}

#define NET(name) Java_org_egret_egretframeworknative_egretjni_net_##name

JNIEXPORT void JNICALL NET(DownloadHelper_nativeGettedData)(JNIEnv *env, jclass c, jint id, jbyteArray data, jint length, jint total) {
	say(env, text(env, data, length), NULL, "download data %d %d %d", id, length, total);
}

JNIEXPORT void JNICALL NET(DownloadHelper_nativeDownloadResult)(JNIEnv *env, jclass c, jint id, jboolean success) {
	say(env, NULL, NULL, "download result %d %s", id, success ? "true" : "false");
}

JNIEXPORT void JNICALL NET(DownloadHelper_nativeUnzipResult)(JNIEnv *env, jclass c, jint id, jstring path, jboolean success, jboolean isZip) {
	say(env, path, NULL, "unzip result %d %s %s", id, success ? "true" : "false", isZip ? "true" : "false");
}

JNIEXPORT void JNICALL NET(DownloadHelper_nativeUnzipStep)(JNIEnv *env, jclass c, jint id, jstring step, jstring path) {
	say(env, step, path, "unzip step %d", id);
}

JNIEXPORT void JNICALL NET(DownloadHelper_nativeRequestResult)(JNIEnv *env, jclass c, jint id, jboolean success, jint code) {
	say(env, NULL, NULL, "download request %d %s %d", id, success ? "true" : "false", code);
}

JNIEXPORT void JNICALL NET(NativeHttpRequestHelper_nativeGettedData)(JNIEnv *env, jclass c, jint id, jbyteArray data, jint length, jint total) {
	say(env, text(env, data, length), NULL, "http data %d %d %d", id, length, total);
}

JNIEXPORT void JNICALL NET(NativeHttpRequestHelper_nativeRequestResult)(JNIEnv *env, jclass c, jint id, jboolean success, jint code) {
	say(env, NULL, NULL, "http result %d %s %d", id, success ? "true" : "false", code);
}

JNIEXPORT void JNICALL Java_org_egret_java_externalInterface_ExternalInterface_nativeCall(JNIEnv *env, jclass c, jstring name, jstring value) {
	say(env, name, value, "call");
}

JNIEXPORT void JNICALL Java_org_egret_egretframeworknative_EgretRuntime_nativeStartGame(JNIEnv *env, jclass c, jstring folder) {
	say(env, folder, NULL, "startGame");
}

JNIEXPORT void JNICALL Java_org_egret_egretframeworknative_EgretRuntime_nativeDestroy(JNIEnv *env, jclass c) {
	say(env, NULL, NULL, "destroy");
}

JNIEXPORT jboolean JNICALL Java_org_egret_egretframeworknative_GL2JNIView_nativeKeyDown(JNIEnv *env, jclass c, jint key) {
	say(env, NULL, NULL, "keyDown %d", key);
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_org_egret_egretframeworknative_GL2JNIView_nativeSurfaceChanged(JNIEnv *env, jclass c, jint width, jint height) {
	say(env, NULL, NULL, "surfaceChanged %d %d", width, height);
}

JNIEXPORT void JNICALL Java_org_egret_egretframeworknative_GL2JNIView_nativeDrawFrame(JNIEnv *env, jclass c) {
	say(env, NULL, NULL, "drawFrame");
}
