// Stand-in for the vtble (quanolin) scale SDK's scan filter, a closed SDK; it keeps its four bytes.
package com.quanolin.vtble;

public class i_2 {
    private final byte[] bytes;

    public i_2(byte b1, byte b2, byte b3, byte b4) {
        bytes = new byte[]{b1, b2, b3, b4};
    }

    public byte[] bytes() {
        return bytes;
    }
}
