/*
 * Default becomes 936; other names pass through.
 */
package HPRTAndroidSDKTSPL;

/**
 * Stand-in for the HPRT TSPL SDK class HPRTAndroidSDKTSPL.PublicFunction (vendor jar not served by
 * any registry). Holds only the member the app calls: the code page name for a setting.
 */
public class PublicFunction {

    public String getCodePageIndex(String name) {
        return "Default".equals(name) ? "936" : name;
    }
}
