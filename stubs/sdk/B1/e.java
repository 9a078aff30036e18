// Stand-in for the market self-update SDK's host settings (renamed package).
package B1;

public class e {
    /** 服务地址 */
    public static String a;
    /** 检查接口地址 */
    public static String b;
    /** 服务地址（替身不联网） */
    public static final Host c = new Host("https://market.invalid/autoupdate/");

    public static final class Host {
        public final String baseUrl;

        Host(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
