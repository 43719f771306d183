/* Stand-in for the game's native library libshenqi.so (the C++/Lua game, not rebuilt here): each of ShenQi's
 * native methods logs one line, tag "shenqi", naming the call and its arguments, e.g. LoginResult(sid-1,1001,...). */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, int count, jstring *args)
{
	char text[4096];
	size_t len = snprintf(text, sizeof text, "%s(", name);
	for (int i = 0; i < count && len < sizeof text; i++) {
		const char *arg = (*env)->GetStringUTFChars(env, args[i], NULL);
		len += snprintf(text + len, sizeof text - len, "%s%s", i ? "," : "", arg);
		(*env)->ReleaseStringUTFChars(env, args[i], arg);
	}
	if (len < sizeof text)
		snprintf(text + len, sizeof text - len, ")");
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "shenqi"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_talvaren_shenqi_ShenQi_EndGame(JNIEnv *env, jclass cls, jint code)
{
	char text[16];
	snprintf(text, sizeof text, "%d", code);
	jstring arg = (*env)->NewStringUTF(env, text);
	say(env, "EndGame", 1, &arg);
}

JNIEXPORT void JNICALL Java_com_talvaren_shenqi_ShenQi_MessageBoxCallback(JNIEnv *env, jclass cls, jstring ret)
{
	say(env, "MessageBoxCallback", 1, &ret);
}

JNIEXPORT void JNICALL Java_com_talvaren_shenqi_ShenQi_LoginResult(JNIEnv *env, jclass cls, jstring ret, jstring tcyId,
	jstring algorithm, jstring domain, jstring idCard, jstring email, jstring mibao)
{
	jstring args[] = { ret, tcyId, algorithm, domain, idCard, email, mibao };
	say(env, "LoginResult", 7, args);
}

JNIEXPORT void JNICALL Java_com_talvaren_shenqi_ShenQi_ChargeResult(JNIEnv *env, jclass cls, jstring orderId,
	jstring result, jstring gold, jstring cash, jstring context, jstring coin, jstring mibao, jstring caption, jstring ret)
{
	jstring args[] = { orderId, result, gold, cash, context, coin, mibao, caption, ret };
	say(env, "ChargeResult", 9, args);
}
