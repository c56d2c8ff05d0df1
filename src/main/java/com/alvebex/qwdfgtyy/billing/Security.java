package com.alvebex.qwdfgtyy.billing;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods.
 */
public final class Security {

    /**
     * Verifies that the data was signed with the given signature. The data is
     * in JSON format and signed with a private key.
     *
     * @param base64PublicKey the base64-encoded public key to use for
     *            verifying.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private
     *            key
     */
    public static boolean verifyPurchase(String base64PublicKey,
            String signedData, String signature) {//[验证购买]
        // Any empty argument fails at once, without touching the key or the crypto classes.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        // A malformed key throws IllegalArgumentException out of this method instead of returning
        // false, so callers must expect an exception as well as false.
        PublicKey key = Security.decodePublicKey(base64PublicKey);
        return Security.verifySignature(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    private static PublicKey decodePublicKey(String encodedPublicKey) {//[通过一个字符串包含Base64公钥构造一个PublicKey]
        try {
            byte[] decodedKey = Base64Decoder.decode(encodedPublicKey);
            // A missing RSA provider means a broken runtime rather than bad input, so it becomes
            // an unchecked RuntimeException.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, or generatePublic
            // throws.
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (Base64DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data. Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    private static boolean verifySignature(PublicKey publicKey,
            String signedData, String signature) {
        Signature sig;
        try {
            // The algorithm must match the one the data was signed with, or every check returns
            // false.
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // The bytes come from the platform default charset, so the data must encode to the
            // same bytes it was signed over.
            sig.update(signedData.getBytes());
            // A signature that is not valid Base64 throws here and ends in the false return below,
            // as a mismatch does.
            if (!sig.verify(Base64Decoder.decode(signature))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // any failure counts as an invalid signature
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        } catch (Base64DecoderException e) {
        }
        return false;
    }
}
