/*
 * Fixed network settings for three launch scenarios: an interval, connect and read timeouts, a
 * retry count and an active flag, looked up by numeric id.
 */
package sytevo;

public enum AppLaunchConfig {
    FirstStartApp(0, 3000, 10000, 5000, 3, true),
    Pay(1, 2000, 1000, 1000, 2,false),
    StartApp(2, 3000, 10000, 5000, 3, true);
    public final int id;
    public final int intervalTime;
    public final int connectTimeout;
    public final int readTimeout;
    public final int retryNum;
    public final boolean is_activate;

    AppLaunchConfig(int i, int intervalTime, int connectTimeout, int readTimeout, int retryNum, boolean is_activate) {
        id = i;
        this.intervalTime = intervalTime;
        this.retryNum = retryNum;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.is_activate = is_activate;
    }

    public static AppLaunchConfig getById(int id) {
        // This is a linear scan. An unknown id, such as 7, returns Pay rather than null.
        for (AppLaunchConfig type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return Pay;
    }
}
