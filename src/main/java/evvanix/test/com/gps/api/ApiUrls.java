/*
 * Builds every HTTP endpoint the app calls as a static string, each fixed once when the class is
 * first loaded. There are two roots, both read from system properties. ServerBaseUrl adds
 * /GpsServer to ServerHost and serves device commands, state, voltage, routes, time nodes and last
 * location. ApiBaseUrl adds /MVNFHM to a second host and serves member, vehicle, warning, push,
 * payment and version services. Each endpoint is one root plus a fixed path, and the block at the
 * end holds alias names for some of these strings. The fields are public and non-final, so any
 * code may reassign them, but strings already built from them never follow such a change.
 */
package evvanix.test.com.gps.api;

public class ApiUrls {

    /** The GPS server's address; the system property gps.server points it elsewhere. */
    public static String ServerHost = System.getProperty("gps.server", "http://203.0.113.10:8080");

    /**
     * Concatenated once at class load, so assigning a new ServerHost later leaves this root and
     * every endpoint built on it unchanged. For example, with gps.server set to a host H, stateUrl
     * becomes H/GpsServer/getState/getState.
     */
    public static String ServerBaseUrl = ServerHost + "/GpsServer";

    /**
     * The gps.api property, or the built-in fallback, is read once, and /MVNFHM is appended
     * whichever value wins. The property must therefore hold only scheme and host: a value ending
     * in a slash yields a double slash before MVNFHM.
     */
    public static String ApiBaseUrl = System.getProperty("gps.api", "http://www.server.example") + "/MVNFHM";

    /**
     * Instructions and the state, voltage and route queries below go to the GPS server root,
     * unlike most endpoints in this class.
     */
    public static String instructMainUrl = ServerBaseUrl + "/instruct/instructMain";
    public static String instructCheckUrl = ServerBaseUrl + "/instruct/instructCheck";
    /**
     * Listed among the GPS server entries but built on ApiBaseUrl, so it follows gps.api, not
     * gps.server.
     */
    public static String connectBranchUrl = ApiBaseUrl + "/appGpsConnect/branch";
    public static String stateUrl = ServerBaseUrl + "/getState/getState";
    public static String voltageUrl = ServerBaseUrl + "/getState/getVoltage";
    public static String routeUrl = ServerBaseUrl + "/getRoute/getRoute";

    public static String sendSmsUrl = ApiBaseUrl + "/appSendSMS/sendSMS";
    public static String checkSmsUrl = ApiBaseUrl + "/appSendSMS/CheckSMS";
    public static String checkUpUrl = ApiBaseUrl + "/appSendSMS/CheckUP";
    public static String saveMemberUrl = ApiBaseUrl + "/appGpsMember/saveMember";
    public static String saveUserUrl = ApiBaseUrl + "/appGpsMember/saveUser";
    public static String forgetPassUrl = ApiBaseUrl + "/appGpsMember/forgetPass";
    public static String loginUrl =  ApiBaseUrl + "/appGpsMember/login";
    public static String forgetSendSmsUrl = ApiBaseUrl + "/appSendSMS/forgetSendSMS";
    public static String editPassUrl = ApiBaseUrl + "/appGpsMember/editPass";
    public static String editPhoneUrl = ApiBaseUrl + "/appGpsMember/editPhone";


    /**
     * checkProductUrl is the only entry in this block on ServerBaseUrl; the vehicle endpoints
     * around it use ApiBaseUrl.
     */
    public static String checkProductUrl = ServerBaseUrl + "/product/checkProduct";
    public static String listBrandUrl = ApiBaseUrl + "/appGpsVehicle/listBrand";
    public static String selectBrandUrl = ApiBaseUrl + "/appGpsVehicle/selectBrand";
    public static String saveVehicleUrl = ApiBaseUrl + "/appGpsVehicle/saveInfo";
    public static String checkVehicleUrl = ApiBaseUrl + "/appGpsVehicle/checkVe";
    public static String imeiUrl = ApiBaseUrl + "/appGpsConnect/imei";
    public static String getVehicleUrl = ApiBaseUrl + "/appGpsVehicle/getVehicle";
    public static String editVehicleUrl = ApiBaseUrl + "/appGpsVehicle/editVehicle";

    public static String connectListUrl = ApiBaseUrl + "/appGpsConnect/list";
    public static String judgeUrl = ApiBaseUrl + "/appGpsConnect/judge";
    public static String editNickUrl = ApiBaseUrl + "/appGpsConnect/editNick";
    public static String yieldUrl = ApiBaseUrl + "/appGpsConnect/yield";
    public static String pushUrl = ApiBaseUrl + "/appGpsConnect/push";
    public static String checkPowerUrl = ApiBaseUrl + "/appGpsConnect/checkPower";

    public static String editPowerUrl = ApiBaseUrl + "/appGpsConnect/editPower";
    public static String editDeviceUrl = ApiBaseUrl + "/appGpsConnect/editDevice";
    public static String pullUrl = ApiBaseUrl + "/appGpsConnect/pull";
    public static String editSessionUrl = ApiBaseUrl + "/appGpsMember/editSession";
    public static String unbindUrl =  ApiBaseUrl + "/appGpsConnect/unbund";

    /**
     * getWarningUrl and editWarningUrl use the appWarning path, while detail, delete and state
     * changes use appGpsWarning; both sit under ApiBaseUrl.
     */
    public static String getWarningUrl =  ApiBaseUrl + "/appWarning/getWarning";
    public static String warningDetailUrl =  ApiBaseUrl + "/appGpsWarning/getDetail";
    public static String delAllWarningUrl =  ApiBaseUrl + "/appGpsWarning/delAll";
    public static String delWarningDateUrl =  ApiBaseUrl + "/appGpsWarning/delDate";
    public static String delWarningUrl =  ApiBaseUrl + "/appGpsWarning/del";
    public static String editWarningUrl = ApiBaseUrl + "/appWarning/edit";
    public static String logoUrl =  ApiBaseUrl + "/appGpsVehicle/getLogo";

    public static String jpushListUrl =  ApiBaseUrl + "/appGpsJPush/getlist";
    public static String jpushDelOneUrl =  ApiBaseUrl + "/appGpsJPush/delOne";
    public static String jpushUpdStaUrl = ApiBaseUrl + "/appGpsJPush/updSta";
    public static String jpushDelAllUrl =  ApiBaseUrl + "/appGpsJPush/delAll";

    /**
     * timeNodeUrl and todayDistanceUrl below are on ServerBaseUrl; the other entries in these
     * blocks are on ApiBaseUrl.
     */
    public static String timeNodeUrl =  ServerBaseUrl + "/getTimeNode/getTimeNode";
    public static String fillWarningUrl =  ApiBaseUrl + "/appWarning/fill";
    public static String promptUrl =  ApiBaseUrl + "/appPrompt/getPrompt";

    public static String todayDistanceUrl =  ServerBaseUrl + "/getTodayDistance/getTodayDistance";
    public static String getVolUrl = ApiBaseUrl + "/appGpsMember/getVol";
    public static String getContactUrl = ApiBaseUrl + "/appGpsMember/getContact";
    public static String colorUrl = ApiBaseUrl + "/appColor/getColor";
    /**
     * Already carries a query string with PRODUCT_TYPE and FACTORY_ID, so any further parameter
     * added to the URL text must start with an ampersand rather than a question mark.
     * FIRMWARE_VERSION below holds the same string.
     */
    public static String versionUrl = ApiBaseUrl + "/appGpsVehicle/getVersion?PRODUCT_TYPE=0&FACTORY_ID=YOUR_FACTORY_ID";

    public static String editNoticeUrl = ApiBaseUrl + "/appNoticeBase/edit";
    public static String getOrderUrl = ApiBaseUrl + "/appOrder/getOrder";
    public static String getOfPayUrl = ApiBaseUrl + "/appGpsPay/getOfPay";
    public static String getGradeUrl = ApiBaseUrl + "/appGpsConnect/getGrade";
    public static String editGradeUrl = ApiBaseUrl + "/appGpsConnect/editGrade";
    public static String noticeStateUrl = ApiBaseUrl + "/appNoticeBase/getState";
    public static String getVersionUrl = ApiBaseUrl + "/appGpsVersion/getVersion";
    public static String checkVersionUrl = ApiBaseUrl + "/appGpsVersion/checkVersion";
    public static String editTimeNodeOneUrl = ApiBaseUrl + "/appGpsTimeNode/editOne";
    public static String editTimeNodeAllUrl = ApiBaseUrl + "/appGpsTimeNode/editAll";
    public static String editWarningStateUrl = ApiBaseUrl + "/appGpsWarning/editState";
    /**
     * lastLocationUrl is the one entry in this final block that is served from ServerBaseUrl.
     */
    public static String lastLocationUrl = ServerBaseUrl + "/getLastGpsLocation/getLastGpsLocation";
    public static String recordUrl = ApiBaseUrl + "/appRecord/getRecord";
    public static String wOrderUrl = ApiBaseUrl + "/appWOrder/getOrder";
    public static String flowQueryUrl = ApiBaseUrl + "/appGpsFlow/query";
    public static String insPayUrl = ApiBaseUrl + "/appGpsPay/getInsPay";
    public static String editVoltageUrl = ApiBaseUrl + "/appVehicle/editVoltage";
    public static String saveImageUrl = ApiBaseUrl + "/appGetImage/saveImageAndroid";
    public static String upResponseUrl = ApiBaseUrl + "/appResponse/upResponse";
    public static String selectVoltageUrl = ApiBaseUrl + "/appGpsVoltage/selectVoltage";
    public static String infoUrl = ApiBaseUrl + "/appGpsEvvaNixInfo/getInfo";
    public static String pictureUrl = ApiBaseUrl + "/appGpsEvvaNixInfo/getPictureUrl";
    public static String carInfoUrl = ApiBaseUrl + "/appGpsEvvaNixInfo/getCarInfo";
    public static String saveHeadImageUrl = ApiBaseUrl + "/appGpsHead/saveImageAndroid";
    public static String headInfoUrl =  ApiBaseUrl + "/appGpsHead/getInfo";

    /**
     * Each alias copies the current string of the field on its right at class load, so
     * SEND_INSTRUCTION equals instructMainUrl and trackUrl equals lastLocationUrl. Reassigning
     * either side later does not change the other.
     */
    public static String SEND_INSTRUCTION = instructMainUrl;
    public static String HISTORY_TRACK_URL = routeUrl;
    public static String trackUrl = lastLocationUrl;
    public static String FIRMWARE_VERSION = versionUrl;
    public static String APP_VERSION = getVersionUrl;
    public static String CONTACT_US = getContactUrl;
    public static String ADD_CONTACT = connectBranchUrl;
    public static String memberInfoUrl = connectListUrl;

}
