/* Stands in for the native libraries of the game engine and the platform SDKs (tersafe, apollo, NativeRQD, MsdkAdapter): each call is written as one line "name|arg|arg..." to stderr and, when the environment variable STANDIN_NATIVE_LOG names a file, appended to it. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void record(const char *line)
{
    const char *path = getenv("STANDIN_NATIVE_LOG");
    fprintf(stderr, "%s\n", line);
    fflush(stderr);
    if (path != NULL) {
        FILE *f = fopen(path, "a");
        if (f != NULL) {
            fprintf(f, "%s\n", line);
            fclose(f);
        }
    }
}

/* The Java string in buf, "(null)" for null. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
    const char *chars;
    if (s == NULL) {
        snprintf(buf, size, "(null)");
        return buf;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

JNIEXPORT void JNICALL Java_com_elriren_apollo_plugin_msdk_ApolloPluginMsdk_hasBeenWokenup(JNIEnv *env, jobject self)
{
    record("hasBeenWokenup");
}

JNIEXPORT void JNICALL Java_com_tencent_apollo_plugin_midas_CallbackHelper_cbMidasPayCallback(JNIEnv *env, jobject self,
        jint ptr, jint result, jint resultInner, jint realSaveNum, jint payChannel, jint payState, jint provideState,
        jstring resultMsg, jstring extendInfo, jstring payReserve1, jstring payReserve2, jstring payReserve3)
{
    char line[6144], s1[1024], s2[1024], s3[1024], s4[1024], s5[1024];
    snprintf(line, sizeof line, "cbMidasPayCallback|%d|%d|%d|%d|%d|%d|%d|%s|%s|%s|%s|%s", ptr, result, resultInner,
             realSaveNum, payChannel, payState, provideState, text(env, resultMsg, s1, sizeof s1),
             text(env, extendInfo, s2, sizeof s2), text(env, payReserve1, s3, sizeof s3),
             text(env, payReserve2, s4, sizeof s4), text(env, payReserve3, s5, sizeof s5));
    record(line);
}

JNIEXPORT void JNICALL Java_com_tencent_apollo_plugin_midas_CallbackHelper_cbMidasPayNeedLogin(JNIEnv *env, jobject self,
        jint ptr)
{
    char line[64];
    snprintf(line, sizeof line, "cbMidasPayNeedLogin|%d", ptr);
    record(line);
}

JNIEXPORT void JNICALL Java_com_tencent_apollo_plugin_midas_CallbackHelper_cbMidasNetCallback(JNIEnv *env, jobject self,
        jint ptr, jint state, jstring err, jint errcode, jstring paramstr)
{
    char line[2200], s1[1024], s2[1024];
    snprintf(line, sizeof line, "cbMidasNetCallback|%d|%d|%s|%d|%s", ptr, state, text(env, err, s1, sizeof s1), errcode,
             text(env, paramstr, s2, sizeof s2));
    record(line);
}
