/*
 * Holds the fields of one update offer. MarketUpdater reads only mode from it. toString writes one
 * "name = value" line per field, except mode.
 */
package app.market;

public final class UpdateInfo2 {
    public String host;
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public String apkHash;
    public long apkSize;
    public String updateLog;
    public boolean matchLanguage;
    /** update mode; mode 1 does not go through the market */
    public int mode;
    public int fitness;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateInfo:");
        sb.append("\nhost = ").append(host);
        sb.append("\nfitness = ").append(fitness);
        sb.append("\nupdateLog = ").append(updateLog);
        sb.append("\nversionCode = ").append(versionCode);
        sb.append("\nversionName = ").append(versionName);
        sb.append("\napkUrl = ").append(apkUrl);
        sb.append("\napkHash = ").append(apkHash);
        sb.append("\napkSize = ").append(apkSize);
        // The diff lines are always written with empty values and diffSize fixed at 0, since this
        // class has no diff fields.
        sb.append("\ndiffUrl = ");
        sb.append("\ndiffHash = ");
        sb.append("\ndiffSize = 0");
        sb.append("\nmatchLanguage = ").append(matchLanguage);
        return sb.toString();
    }
}
