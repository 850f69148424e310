/* Stand-in for the game's native engine (not rebuilt here): logs each text it is given under the tag "XQGEEngine". */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dallerel_xqgelib_XQGEActivity_editInputEvent(JNIEnv *env, jclass cls, jstring text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "XQGEEngine"), text);
}
