// Stand-in for the carrier SDK's ByteTransform, which DexLoader calls to reveal its hidden strings
// and to decrypt the dex it loads. A plain stand-in: it decodes and decrypts nothing and hands the
// bytes back as they are.
package com.unicom.xiaowo.account.shield.loader;

import java.nio.charset.StandardCharsets;

class ByteTransform {

    static byte[] decode(String data) {
        return data.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] decrypt(byte[] data) {
        return data;
    }
}
