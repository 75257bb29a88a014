/*
 * Little-endian byte/int conversion and hex text helpers; CardClient uses stringToHex to turn the
 * colon-separated parts of a MAC address into bytes.
 */
package ai.dui.sdk.xiaolu;

public class ByteUtil {
    
    // little-endian
    public static int byteFourToIntLittle(byte[] bytes, int offset){
        // Each byte is masked with 0xff so a negative byte does not sign-extend into the upper
        // bits; {0x01,0x02,0x03,0x04} at offset 0 gives 0x04030201.
        return 0xff & bytes[offset]
                | (0xff & bytes[offset + 1]) << 8
                | (0xff & bytes[offset + 2]) << 16
                | (0xff & bytes[offset + 3]) << 24;
    }
    
    public static int byteTwoToIntLittle(byte[] bytes, int offset){
        // Only the low 16 bits can be set, so the result is always 0..65535 and never negative.
        return (0xff & bytes[offset])
                | (0xff & bytes[offset + 1]) << 8;
    }
    
    public static String hexToString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            // Each byte becomes two lowercase digits plus a space, so {0x0A,(byte)0xFF} becomes
            // "0a ff " with a trailing space.
            String s = Integer.toHexString(aByte & 0xff);
            if (s.length() == 1) {
                ret.append("0");
            }
            ret.append(s).append(" ");
        }
        return ret.toString();
    }
    
    public static byte stringToHex(String str) {
        if (str.length() != 2){
            throw new RuntimeException();
        }
        // "C3" gives 12*16+3 = 195, which is -61 as a byte; a string whose length is not 2, or any
        // non-hex character, throws RuntimeException.
        return (byte) (((charToByte(str.charAt(0)) * 16) + charToByte(str.charAt(1))) & 0xff);
    }
    
    public static int charToByte(char c) {
        if (c >= '0' && c <= '9')  {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f'){
            return c - 'a' + 10;
        }
        throw new RuntimeException();
    }
    
    public static byte[] intToBytesLittle(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) ((value >> 24) & 0xff);
        bytes[2] = (byte) ((value >> 16) & 0xff);
        bytes[1] = (byte) ((value >> 8) & 0xff);
        bytes[0] = (byte) (value & 0xff);
        return bytes;
    }
    
}
