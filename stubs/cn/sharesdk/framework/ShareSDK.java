// Stand-in for ShareSDK (cn.sharesdk.framework): looks up a share target by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
