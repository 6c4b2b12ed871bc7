/*
 * native-lib: the JNI library that com.dordenix.dordenix.utils.AppConstant loads.
 * Each native getter returns the value of a setting of this machine, the environment variable
 * named beside it, or an empty string when that variable is unset.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

#define GETTER(method, variable)                                                              \
    JNIEXPORT jstring JNICALL Java_com_dordenix_dordenix_utils_AppConstant_##method(         \
            JNIEnv *env, jclass clazz) {                                                      \
        (void) clazz;                                                                         \
        return setting(env, variable);                                                        \
    }

GETTER(gets3id, "DORDENIX_S3_ID")
GETTER(getS3EndPoint, "DORDENIX_S3_ENDPOINT")
GETTER(getSalt, "DORDENIX_SALT")
GETTER(getKissMangaReWardId, "DORDENIX_KISSMANGA_REWARD_ID")
GETTER(getKissMangaBannerId, "DORDENIX_KISSMANGA_BANNER_ID")
GETTER(getKissMangaAdsId, "DORDENIX_KISSMANGA_ADS_ID")
GETTER(getDordeNixReWardId, "DORDENIX_DORDENIX_REWARD_ID")
GETTER(getDordeNixBannerId, "DORDENIX_DORDENIX_BANNER_ID")
GETTER(getDordeNixAdsId, "DORDENIX_DORDENIX_ADS_ID")
GETTER(getMangagoReWardId, "DORDENIX_MANGAGO_REWARD_ID")
GETTER(getMangagoBannerId, "DORDENIX_MANGAGO_BANNER_ID")
GETTER(getMangagoAdsId, "DORDENIX_MANGAGO_ADS_ID")
