/*
 * Stand-in for the native IPC core, which cannot be had here (see README): the native side of
 * us.zoom.component.blbase.blcore.ipc.IPCPort, built by the build with gcc (libipcport.so) and
 * loaded by the port's caller with System.loadLibrary("ipcport"). It accepts the port type and
 * each message handed to it, and does nothing more.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_us_zoom_component_blbase_blcore_ipc_IPCPort_nativeInit(JNIEnv *env, jobject port, jint portType)
{
}

JNIEXPORT void JNICALL
Java_us_zoom_component_blbase_blcore_ipc_IPCPort_onMessageReceivedImpl(JNIEnv *env, jobject port, jint portType,
                                                                        jbyteArray message, jint offset)
{
}
