/*
 * Stand-in for the outside C++ shared runtime libc++_shared.so that the game's native runtimes
 * ship with. It has no Java entry points; it only prints when it is loaded, so a run can see it.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    printf("c++_shared: loaded\n");
    fflush(stdout);
    return JNI_VERSION_1_6;
}
