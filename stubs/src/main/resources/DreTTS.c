/*
 * Stand-in for the device's TTS renderer library (libDreTTS_jni.so): the renderer cannot be had
 * here. initTTS keeps the output file's path, synthText writes a plain placeholder there (a WAV
 * square tone, a tenth of a second for each character of the text), and every call answers 0 (OK).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char out[1024];

static void le(FILE *f, unsigned int v, int n) {
	for (int i = 0; i < n; i++) {
		fputc((v >> (8 * i)) & 0xff, f);
	}
}

JNIEXPORT jshort JNICALL Java_com_evmelin_dreye_DreTTS_initTTS(JNIEnv *env, jobject self, jstring file,
		jstring resource) {
	const char *p = (*env)->GetStringUTFChars(env, file, NULL);
	strncpy(out, p, sizeof(out) - 1);
	(*env)->ReleaseStringUTFChars(env, file, p);
	return 0;
}

JNIEXPORT jshort JNICALL Java_com_evmelin_dreye_DreTTS_setParam(JNIEnv *env, jobject self, jint id, jint value) {
	return 0;
}

JNIEXPORT jshort JNICALL Java_com_evmelin_dreye_DreTTS_synthText(JNIEnv *env, jobject self, jstring text) {
	unsigned int n = 800 * (*env)->GetStringLength(env, text);
	FILE *f = fopen(out, "wb");
	if (f == NULL) {
		return -1;
	}
	fputs("RIFF", f);
	le(f, 36 + n, 4);
	fputs("WAVEfmt ", f);
	le(f, 16, 4);
	le(f, 1, 2);
	le(f, 1, 2);
	le(f, 8000, 4);
	le(f, 8000, 4);
	le(f, 1, 2);
	le(f, 8, 2);
	fputs("data", f);
	le(f, n, 4);
	for (unsigned int i = 0; i < n; i++) {
		fputc((i / 10) % 2 ? 178 : 78, f);
	}
	fclose(f);
	return 0;
}

JNIEXPORT jshort JNICALL Java_com_evmelin_dreye_DreTTS_destroy(JNIEnv *env, jobject self) {
	return 0;
}
