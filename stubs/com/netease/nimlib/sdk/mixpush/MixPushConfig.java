// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the vendors' offline push settings.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String hwAppId;
    public String hwCertificateName;
    public String honorCertificateName;
    public String vivoCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
}
