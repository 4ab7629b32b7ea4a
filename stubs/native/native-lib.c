/* Stands in for the app's hidden native library "native-lib" (ShieldLib's a, b, c, d).
   It hands back settings from the environment, not the app's values. */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_com_mivatia_bts_shimeji_shield_ShieldLib_a(JNIEnv *env, jclass clazz) {
    return env_string(env, "SHIMEJI_AES_KEY");
}

JNIEXPORT jstring JNICALL Java_com_mivatia_bts_shimeji_shield_ShieldLib_b(JNIEnv *env, jclass clazz) {
    return env_string(env, "SHIMEJI_AES_IV");
}

JNIEXPORT jstring JNICALL Java_com_mivatia_bts_shimeji_shield_ShieldLib_c(JNIEnv *env, jclass clazz) {
    return env_string(env, "SHIMEJI_APP_TOKEN");
}

JNIEXPORT jstring JNICALL Java_com_mivatia_bts_shimeji_shield_ShieldLib_d(JNIEnv *env, jclass clazz) {
    return env_string(env, "SHIMEJI_TOKEN_PREFIX");
}
