/*
 * Only getters are declared, and this class never assigns the fields, so each getter returns null
 * unless the fields are filled from outside.
 */
package com.selvolio.chainup.new_version.redpackage.bean;

/** A created red packet (red_packet/create_new), as its poster shows it. */
public class RedPackageInfo {
    private String qrCodeContent;
    private String coinSymbol;
    private String senderName;
    private String backgroundImage;

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }
}
