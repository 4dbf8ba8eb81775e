/* Stand-in for the app's native "keys" library: the keys are not in the sources, so both calls
 * return an empty string (no signing key is made; the database is opened plain). */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_tcs_ysrjalakala_LoginActivity_getNativeKey1(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_tcs_ysrjalakala_MasterDB_getCipherPass(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}
