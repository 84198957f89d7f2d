/*
 * A base delivery whose only state is the inited flag: init sets it and isInited reads it. Every
 * other method does nothing, answers false to a yes/no query and "" to a string query. A subclass
 * overrides only the calls its platform supports, so a caller can make any call on any delivery
 * and get these neutral answers for the rest.
 */
package com.welnefen.framework;

/**
 * The plain delivery QDeliveryHelper starts with: init marks it inited, and every other call does
 * nothing and answers false or "". The game's delivery overrides what it supports.
 */
public class QDelivery {

    /**
     * Starts false and is only ever set to true here; nothing resets it, so a second init changes
     * nothing.
     */
    private boolean inited = false;

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * False means a caller treats the device as not low power unless a subclass measures it.
     */
    public boolean isLowPowerModel() { return false; }

    public void setAppGrade() {}

    public void getProductList(String products) {}

    public void customTrackEvent(String name, String data) {}

    public void gameTrackEvent(String name, String data) {}

    /**
     * String queries answer "" rather than null, so a caller can concatenate or compare the result
     * without a null check.
     */
    public String getChannelId() { return ""; }

    public void translateBySdk(String msg) {}

    public boolean isOfficialSDK() { return false; }

    public void addNotify(String data) {}

    public void removeNotify(String data) {}

    public void setLanguage(String data) {}

    public void exportFirebaseError(String data) {}

    public void setFirebaseTag(String data) {}

    public void firebaseLog(String data) {}

    public void openOfficialRechargeView() {}

    public void bindUser() {}

    public void openCustomerService() {}

    public void switchAccount() {}

    public void logout() {}

    public void existGame() {}

    /**
     * funcName and data reach a subclass unchanged; here every name is ignored.
     */
    public void callSpecialFunc(String funcName, String data) {}

    public boolean isUSUser() { return false; }

    public void share(String msg) {}

    public void login() {}

    public void pay(String payMsg) {}

    public String getAccountType() { return ""; }

    public String getUserId() { return ""; }

    public String getToken() { return ""; }

    public String getTokenTime() { return ""; }

    public String getPayType() { return ""; }

    public String getDeviceId() { return ""; }

    public String getOpGroup() { return ""; }

    public String getOpId() { return ""; }

    public void openCommunity(String url) {}

    public void openGameCenter() {}

    public String getTrackId() { return ""; }

    public String getAppId() { return ""; }

    public String getOpAppId() { return ""; }

    public boolean isLogoDisplayed() { return false; }

    public String getDeepLinkStr() { return ""; }

    public String getPid() { return ""; }

    public String getQmTrackId() { return ""; }

    public String getOmniTrackId() { return ""; }

    public String getGravityEngineTrackId() { return ""; }

    public String getVersionCodeStr() { return ""; }

    public String getDeviceInfo() { return ""; }

    public void showWebView(String url, String content) {}

    public String getDeviceRate() { return ""; }

    public void guestLogin() {}
}
