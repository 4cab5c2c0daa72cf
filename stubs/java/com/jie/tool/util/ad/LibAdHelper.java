// Stand-in for the maker's library com.jie.tool: keeps the ad settings (ads show nothing here).
package com.jie.tool.util.ad;

public class LibAdHelper {

    private static final LibAdHelper INSTANCE = new LibAdHelper();

    private boolean hasAd = true;
    private int bannerAd;
    private int splashAd;
    private int jumpInter;
    private int rewardAd;

    public static LibAdHelper getInstance() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public void setBannerAd(int bannerAd) {
        this.bannerAd = bannerAd;
    }

    public void setSplashAd(int splashAd) {
        this.splashAd = splashAd;
    }

    public void setJumpInter(int jumpInter) {
        this.jumpInter = jumpInter;
    }

    public void setRewardAd(int rewardAd) {
        this.rewardAd = rewardAd;
    }

    /** Whether the app is in store review mode: never. */
    public boolean isVerify() {
        return false;
    }

    /** Whether an ad is ready for a dialog: never. */
    public boolean hasDialogAd() {
        return false;
    }
}
