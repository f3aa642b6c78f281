// Stand-in for the string hider (com.gameqm.cqzzl.mi.StringFog). It decodes nothing: every hidden
// value stays empty, so the code's own fallbacks run.
package com.gameqm.cqzzl.mi;

public class StringFog {
    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
