/*
 * Holds the WeChat app ID and app secret as string constants.
 */
package com.zalnolor.CarManagementCommon.configs;

public class AppConst {
    /**微信appid**/
    public static final String WEIXIN_APP_ID="YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET="YOUR_WEIXIN_APP_SECRET";



}
