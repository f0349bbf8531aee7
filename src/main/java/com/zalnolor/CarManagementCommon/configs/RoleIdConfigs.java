package com.zalnolor.CarManagementCommon.configs;

/**
 * Role sent with every registration (RegisterCMUser's RoleID).
 */
public class RoleIdConfigs {
    /**
     * 普通用户
     */
    public static String RoleId = "1";
}
