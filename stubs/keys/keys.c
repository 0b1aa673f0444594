/* Stand-in for the app's native library "keys" (System.loadLibrary("keys")): it defines the native
 * method that the Java declares and holds no key; the places stand-in needs none. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_dalbenia_kbschool_adapter_GooglePlacesAutocompleteAdapter_PlacesAPIKey(JNIEnv *env, jobject adapter)
{
    return (*env)->NewStringUTF(env, "");
}
