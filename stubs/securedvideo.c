/*
 * Stand-in for the native secured-video library (libsecuredvideo.so), which cannot be had here.
 * It gives SecuredCore's native methods working behaviour on OpenSSL's libcrypto: a key derived
 * from the key text and its time stamp (PBKDF2-HMAC-SHA256), and files rewritten in place as
 * MAGIC + IV + AES-256-CTR of the original bytes, and back.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rand.h>

#define MAGIC "SVIDENC1"
#define MAGIC_LEN 8
#define IV_LEN 16

static unsigned char key[32];
static int has_key = 0;

#define JNI_NAME(name) Java_com_evterel_mobilecoreane_extensions_securedvideo_SecuredCore_##name

static const EVP_CIPHER *cipher(void)
{
	return EVP_aes_256_ctr();
}

/* Reads the whole file; NULL when it cannot be read. */
static unsigned char *read_file(const char *path, long *len)
{
	FILE *f = fopen(path, "rb");
	unsigned char *data = NULL;
	if (!f) return NULL;
	if (fseek(f, 0, SEEK_END) == 0 && (*len = ftell(f)) >= 0 && fseek(f, 0, SEEK_SET) == 0) {
		data = malloc(*len + 1);
		if (data && fread(data, 1, *len, f) != (size_t) *len) {
			free(data);
			data = NULL;
		}
	}
	fclose(f);
	return data;
}

static int write_file(const char *path, const unsigned char *head, int head_len, const unsigned char *body, long len)
{
	FILE *f = fopen(path, "wb");
	int ok;
	if (!f) return 0;
	ok = fwrite(head, 1, head_len, f) == (size_t) head_len && fwrite(body, 1, len, f) == (size_t) len;
	return fclose(f) == 0 && ok;
}

static int run_cipher(const unsigned char *iv, const unsigned char *in, long len, unsigned char *out, int encrypt)
{
	EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
	int n = 0, ok = ctx && EVP_CipherInit_ex(ctx, cipher(), NULL, key, iv, encrypt)
		&& EVP_CipherUpdate(ctx, out, &n, in, (int) len) && EVP_CipherFinal_ex(ctx, out + n, &n);
	EVP_CIPHER_CTX_free(ctx);
	return ok;
}

/* Encrypts or decrypts the file in place; refuses when there is no key, the file cannot be read,
 * or it is already in the wanted state. */
static jboolean convert(JNIEnv *env, jstring jpath, int encrypt)
{
	const char *path;
	unsigned char *data, *out, head[MAGIC_LEN + IV_LEN];
	long len;
	int ok = 0, marked;
	if (!has_key || jpath == NULL) return JNI_FALSE;
	path = (*env)->GetStringUTFChars(env, jpath, NULL);
	data = read_file(path, &len);
	if (data) {
		marked = len >= MAGIC_LEN + IV_LEN && memcmp(data, MAGIC, MAGIC_LEN) == 0;
		out = malloc(len + EVP_MAX_BLOCK_LENGTH);
		if (out && encrypt && !marked) {
			memcpy(head, MAGIC, MAGIC_LEN);
			ok = RAND_bytes(head + MAGIC_LEN, IV_LEN) == 1 && run_cipher(head + MAGIC_LEN, data, len, out, 1)
				&& write_file(path, head, MAGIC_LEN + IV_LEN, out, len);
		} else if (out && !encrypt && marked) {
			len -= MAGIC_LEN + IV_LEN;
			ok = run_cipher(data + MAGIC_LEN, data + MAGIC_LEN + IV_LEN, len, out, 0)
				&& write_file(path, head, 0, out, len);
		}
		free(out);
		free(data);
	}
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_NAME(isSupportNative)(JNIEnv *env, jobject self)
{
	return cipher() != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_NAME(extractKeyNative)(JNIEnv *env, jobject self, jstring jkey, jint uts)
{
	const char *text;
	char salt[16];
	int ok;
	if (jkey == NULL) return JNI_FALSE;
	text = (*env)->GetStringUTFChars(env, jkey, NULL);
	snprintf(salt, sizeof salt, "%d", (int) uts);
	ok = PKCS5_PBKDF2_HMAC(text, (int) strlen(text), (unsigned char *) salt, (int) strlen(salt),
			10000, EVP_sha256(), sizeof key, key);
	(*env)->ReleaseStringUTFChars(env, jkey, text);
	has_key = ok;
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_NAME(compatibleEncryptNative)(JNIEnv *env, jobject self, jstring path)
{
	return convert(env, path, 1);
}

JNIEXPORT jboolean JNICALL JNI_NAME(compatibleDecryptNative)(JNIEnv *env, jobject self, jstring path)
{
	return convert(env, path, 0);
}
