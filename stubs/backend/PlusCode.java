// Part of the backend stand-in: the Open Location Code ("plus code") of a point, ten digits, as
// Google's geocoder gives it in plus_code.global_code.
package backend;

final class PlusCode {
    private static final String DIGITS = "23456789CFGHJMPQRVWX";

    private PlusCode() {
    }

    static String encode(double latitude, double longitude) {
        // whole units of the last pair's resolution (1/8000 of a degree), so no rounding drifts
        long lat = (long) Math.floor((Math.min(Math.max(latitude, -90), 90) + 90) * 8000);
        long lng = (long) Math.floor((((longitude + 180) % 360 + 360) % 360) * 8000);
        lat = Math.min(lat, 180 * 8000 - 1);
        char[] code = new char[10];
        for (int i = 4; i >= 0; i--) {
            code[i * 2] = DIGITS.charAt((int) (lat % 20));
            code[i * 2 + 1] = DIGITS.charAt((int) (lng % 20));
            lat /= 20;
            lng /= 20;
        }
        String digits = new String(code);
        return digits.substring(0, 8) + "+" + digits.substring(8);
    }
}
