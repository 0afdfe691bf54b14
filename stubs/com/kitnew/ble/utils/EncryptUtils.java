// Stand-in for the QN SDK's licence-file decryption: no key ships, so it decodes nothing.
package com.kitnew.ble.utils;

public class EncryptUtils {
    /**
     * @return always null: nothing can be decrypted here
     */
    public static String decrypt(String data) {
        return null;
    }
}
