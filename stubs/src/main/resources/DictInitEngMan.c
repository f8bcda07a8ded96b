/*
 * Stand-in for the device's dictionary engine library (libDictInitEngMan_jni.so): the engine
 * cannot be had here, so it refuses, always.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_evmelin_dreye_MyDictInitEngineManager_MyDictInitEngine(
		JNIEnv *env, jobject self, jstring path, jint a, jint b) {
	return -1;
}
