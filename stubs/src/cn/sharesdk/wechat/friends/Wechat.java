// Stand-in for ShareSDK's Wechat platform (cn.sharesdk): its name, for ShareSDK.getPlatform and
// OnekeyShare.setPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
