/*
 * Looks up the wlan0 hardware address from three sources in turn: the enumerated network
 * interfaces, a direct lookup by name, and then files under /sys/class/net. getMacAddress returns
 * the first result that is not blank. Each source catches its own exceptions, so a failure yields
 * null (the first two) or an empty string (the file read).
 */
package device.info;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class NetworkUtils {
    public static String getMacAddress() {
        String mac = getWlanMacFromInterface();
        if(!isBlank(mac)) return mac;
        mac = getWlanMacByName();
        if(!isBlank(mac)) return mac;
        mac = getMacFromShell();
        return mac;
    }

    public static String getWlanMacFromInterface() {
        String wlanMac = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                // Interfaces that have no hardware address are skipped.
                if (networkInterface == null) continue;
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) continue;
                String formatted = bytesToString(address);
                // Every interface with an address is formatted, but only wlan0 is kept. If wlan0
                // is listed twice, the last one wins.
                if (networkInterface.getName().equals("wlan0")) {
                    wlanMac = formatted;
                }
            }
        } catch (Exception e) { }
        return wlanMac;
    }

    public static String getWlanMacByName() {
        String macString = null;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if (networkInterface != null) {
                byte[] address = networkInterface.getHardwareAddress();
                // A null hardware address makes bytesToString throw; the catch then leaves the
                // result null.
                macString = bytesToString(address);
            }
        } catch (Exception e) { }
        return macString;
    }

    public static String bytesToString(byte[] b) {
        StringBuilder builder = new StringBuilder();
        // %02X prints a negative byte as its unsigned value, so {0x0A, -1} gives "0A:FF" once the
        // trailing colon is removed. An empty array gives "".
        for (byte x : b) builder.append(String.format("%02X:", x));
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /** 检查空白字符 */
    public static boolean isBlank(String str) {
        // A null string, an empty string and a whitespace-only string all count as blank.
        return null == str || str.trim().length() == 0;
    }

    /** 取 wlan0 地址文件的第一行，取不到时改读 eth0 的地址文件。 */
    public static String getMacFromShell(){
        String macSerial = "";
        try {
            // Runs cat as a child process and keeps only the first line of its output, trimmed.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(reader);

            String line = "";
            while (line != null) {
                line = input.readLine();
                if(line != null){
                    macSerial = line.trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception e) {
        }
        // If nothing was read, falls back to the eth0 address file, upper-cased and cut to 17
        // characters (six two-digit hex groups and five colons). Shorter content throws, and the
        // empty string stays as the result.
        if(macSerial == null || "".equals(macSerial)){
            try {
                macSerial = readFileText("/sys/class/net/eth0/address").toUpperCase(Locale.getDefault()).substring(0,17);
            } catch (Exception e) {
            }
        }
        return macSerial;
    }

    public static String readFileText(String path) throws IOException {
        FileReader reader = new FileReader(path);
        String text = readStream(reader);
        reader.close();
        return text;
    }
    public static String readStream(Reader stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        for(;;) {
            // Reads in 4096-character chunks until read returns -1, so the whole file ends up in
            // the builder.
            int count = stream.read(buffer);
            if(count < 0)
                break;
            sb.append(buffer, 0, count);
        }
        return sb.toString();
    }
}
