/*
 * Static facade that forwards every call to a single shared QDelivery held in a static field, so
 * callers can reach it without holding a reference. A default QDelivery is created when the class
 * loads. setDelivery swaps in another instance, and every later call goes to it. The fields and
 * methods have no synchronization, so a swap made on one thread is not guaranteed to be seen at
 * once by calls on another. Every method except setDelivery and delivery only delegates and
 * returns the delegate's result unchanged.
 */
package com.welnefen.framework;

public class QDeliveryHelper {
    /**
     * Shared target of every forwarding method; it is replaced only through setDelivery.
     */
    private static QDelivery s_delivery = new QDelivery();

    /**
     * Passing null makes every later forwarding call throw NullPointerException. Set it before
     * other threads start calling, because the field is not volatile.
     */
    public static void setDelivery(QDelivery delivery) {
        s_delivery = delivery;
    }

    /**
     * Returns the current delegate itself, so callers can reach QDelivery members that have no
     * wrapper here.
     */
    public static QDelivery delivery() {
        return s_delivery;
    }

    /**
     * Only forwards; whether repeated calls are allowed depends on the delegate, and isInited
     * reports its state.
     */
    public static void init() {
        s_delivery.init();
    }

    public static boolean isInited() {
        return s_delivery.isInited();
    }

    public static boolean isLowPowerModel() {
        return s_delivery.isLowPowerModel();
    }

    public static void setAppGrade() {
        s_delivery.setAppGrade();
    }

    public static void getProductList(String products) {
        s_delivery.getProductList(products);
    }

    public static void customTrackEvent(String name, String data) {
        s_delivery.customTrackEvent(name, data);
    }

    public static void gameTrackEvent(String name, String data) {
        s_delivery.gameTrackEvent(name, data);
    }

    public static String getChannelId() {
        return s_delivery.getChannelId();
    }

    public static void translateBySdk(String msg) {
        s_delivery.translateBySdk(msg);
    }

    public static boolean isOfficialSDK() {
        return s_delivery.isOfficialSDK();
    }

    public static void addNotify(String data) {
        s_delivery.addNotify(data);
    }

    public static void removeNotify(String data) {
        s_delivery.removeNotify(data);
    }

    public static void setLanguage(String data) {
        s_delivery.setLanguage(data);
    }

    public static void exportFirebaseError(String data) {
        s_delivery.exportFirebaseError(data);
    }

    public static void setFirebaseTag(String data) {
        s_delivery.setFirebaseTag(data);
    }

    public static void firebaseLog(String data) {
        s_delivery.firebaseLog(data);
    }

    public static void openOfficialRechargeView() {
        s_delivery.openOfficialRechargeView();
    }

    public static void bindUser() {
        s_delivery.bindUser();
    }

    public static void openCustomerService() {
        s_delivery.openCustomerService();
    }

    public static void switchAccount() {
        s_delivery.switchAccount();
    }

    public static void logout() {
        s_delivery.logout();
    }

    public static void existGame() {
        s_delivery.existGame();
    }

    /**
     * Generic entry point that passes a function name and its data straight through; this class
     * does not check the name.
     */
    public static void callSpecialFunc(String funcName, String data) {
        s_delivery.callSpecialFunc(funcName, data);
    }

    public static boolean isUSUser() {
        return s_delivery.isUSUser();
    }

    public static void share(String msg) {
        s_delivery.share(msg);
    }

    public static void login() {
        s_delivery.login();
    }

    public static void pay(String payMsg) {
        s_delivery.pay(payMsg);
    }

    public static String getAccountType() {
        return s_delivery.getAccountType();
    }

    public static String getUserId() {
        return s_delivery.getUserId();
    }

    public static String getToken() {
        return s_delivery.getToken();
    }

    public static String getTokenTime() {
        return s_delivery.getTokenTime();
    }

    public static String getPayType() {
        return s_delivery.getPayType();
    }

    public static String getDeviceId() {
        return s_delivery.getDeviceId();
    }

    public static String getOpGroup() {
        return s_delivery.getOpGroup();
    }

    public static String getOpId() {
        return s_delivery.getOpId();
    }

    public static void openCommunity(String url) {
        s_delivery.openCommunity(url);
    }

    public static void openGameCenter() {
        s_delivery.openGameCenter();
    }

    public static String getTrackId() {
        return s_delivery.getTrackId();
    }

    public static String getAppId() {
        return s_delivery.getAppId();
    }

    /**
     * The wrapper is spelled getOpAppID but forwards to the delegate's getOpAppId.
     */
    public static String getOpAppID() {
        return s_delivery.getOpAppId();
    }

    public static boolean isLogoDisplayed() {
        return s_delivery.isLogoDisplayed();
    }

    public static String getDeepLinkStr() {
        return s_delivery.getDeepLinkStr();
    }


    public static String getPid() {
        return s_delivery.getPid();
    }

    public static String getQmTrackId() {
        return s_delivery.getQmTrackId();
    }

    public static String getOmniTrackId() {
        return s_delivery.getOmniTrackId();
    }

    public static String getGravityEngineTrackId() {
        return s_delivery.getGravityEngineTrackId();
    }

    public static String getVersionCodeStr() {
        return s_delivery.getVersionCodeStr();
    }

    public static String getDeviceInfo() {
        return s_delivery.getDeviceInfo();
    }

    /**
     * Both arguments pass through unchanged; this class does not check which of url or content is
     * used.
     */
    public static void showWebView(String url, String content) {
        s_delivery.showWebView(url, content);
    }

    public static String getDeviceRate() {
        return s_delivery.getDeviceRate();
    }

    public static void guestLogin() {
        s_delivery.guestLogin();
    }
}
