/*
 * Stand-in for the outside native runtime libaspruntime.so, which the game ships prebuilt and this
 * project lacks. It holds the speed setter of com.syvavia.aiquyouxi.AiQuYouXi and only prints each
 * call and its argument to stdout, so a run can see them.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    printf("aspruntime: loaded\n");
    fflush(stdout);
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_syvavia_aiquyouxi_AiQuYouXi_AiQuYouXis(JNIEnv *env, jclass cls, jfloat accuracy) {
    printf("aspruntime: AiQuYouXis(accuracy=%g)\n", (double) accuracy);
    fflush(stdout);
}
