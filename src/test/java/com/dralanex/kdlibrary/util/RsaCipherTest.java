package com.dralanex.kdlibrary.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class RsaCipherTest {

    /** What the app encrypts with the server's public key, the server reads back with its private key. */
    @Test
    public void encryptStringRoundTripsThroughThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // longer than one 117-byte block, so the chunking is exercised too
        String secret = "密码-password-".repeat(12);

        String sealed = RsaCipher.encryptString(secret, publicKey);

        byte[] bytes = Base64.getMimeDecoder().decode(sealed);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += 128) {
            plain.write(cipher.doFinal(bytes, i, 128));
        }
        assertEquals(secret, plain.toString("UTF-8"));
    }
}
