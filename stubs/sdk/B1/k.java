// Stand-in for the market self-update SDK's update info (renamed package).
package B1;

public class k {
    /** 更新日志 */
    public String a;
    /** 版本名 */
    public String b;
    /** 安装包大小（字节） */
    public long c;
}
