/*
 * Stand-in for the outside native runtime libaihe_runtime.so, which the game ships prebuilt and
 * this project lacks. It holds the native init of com.syvavia.aiquyouxi.AiQuYouXi and only prints
 * each call and its arguments to stdout, so a run can see them.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    printf("aihe_runtime: loaded\n");
    fflush(stdout);
    return JNI_VERSION_1_6;
}

JNIEXPORT jint JNICALL Java_com_syvavia_aiquyouxi_AiQuYouXi_AiQuYouXiui(JNIEnv *env, jclass cls,
        jstring nativeLibraryDir, jboolean useAudioRecorder, jboolean volume) {
    const char *dir = nativeLibraryDir == NULL ? NULL : (*env)->GetStringUTFChars(env, nativeLibraryDir, NULL);
    printf("aihe_runtime: AiQuYouXiui(nativeLibraryDir=%s, useAudioRecorder=%s, volume=%s)\n",
            dir == NULL ? "null" : dir, useAudioRecorder ? "true" : "false", volume ? "true" : "false");
    fflush(stdout);
    if (dir != NULL) {
        (*env)->ReleaseStringUTFChars(env, nativeLibraryDir, dir);
    }
    return 0;
}
