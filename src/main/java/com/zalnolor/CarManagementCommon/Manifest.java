package com.zalnolor.CarManagementCommon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Custom permission that guards writes to the push info provider.
     */
    public static final String JiangsuCompany="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.gmcx.JiangsuCompany";
  }
}
