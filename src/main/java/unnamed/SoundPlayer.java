/*
 * A playing flag, note, tempo and song methods with empty bodies, and a static helper that turns a
 * string of hex digit pairs into bytes.
 */
package unnamed;

public class SoundPlayer {
    public boolean playing = false;

    public void playNote(int channel, int volume, int mode, int loops) {
    }

    public void setTempo(int channel, int tempo) {
    }

    public void playSong(byte[][] tracks) {
    }

    public static byte[] decodeHex(String str) throws Exception {
        if ((str.length() % 2) != 0) {
            throw (new Exception("Must be an even number of hex digits"));
        }

        byte[] b = new byte[str.length() / 2];

        for (int i = 0; i < b.length; i++) {
            String pair = str.substring(i * 2, i * 2 + 2);

            // parseInt accepts a leading minus, so "-f" would give -15; it is rejected here.
            // Values above 7f wrap negative, so "ff" gives -1.
            if (pair.charAt(0) == '-') {
                throw (new Exception("Invalid hex digit: -"));
            }

            try {
                b[i] = (byte) Integer.parseInt(pair, 16);
            } catch (NumberFormatException e) {
                throw (new Exception("Invalid hex digits: " + pair));
            }
        }

        return b;
    }
}
