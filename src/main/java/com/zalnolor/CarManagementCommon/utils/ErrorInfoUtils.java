package com.zalnolor.CarManagementCommon.utils;

/**
 * Describes Amap navigation route calculation error codes.
 */
public class ErrorInfoUtils {

    public static String getError(int errorCode) {
        switch (errorCode) {
            case -1:
                return "路径计算失败，在导航过程中调用calculateDriveRoute方法导致的失败";
            case 2:
                return "网络超时或网络失败";
            case 3:
                return "路径规划起点经纬度不合法";
            case 4:
                return "协议解析错误";
            case 6:
                return "路径规划终点经纬度不合法";
            case 7:
                return "算路服务端编码失败";
            case 8:
                return "数据缺失异常";
            case 10:
                return "起点附近没有找到可行道路";
            case 11:
                return "终点附近没有找到可行道路";
            case 12:
                return "途经点附近没有找到可行道路";
            case 13:
                return "用户Key非法或过期";
            case 14:
                return "请求服务不存在";
            case 15:
                return "请求服务响应错误";
            case 16:
                return "无权限访问此服务";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 19:
                return "未知错误";
            case 20:
                return "起点、终点或途经点的距离太长";
            case 21:
                return "途经点经纬度不合法";
            default:
                return "未知错误码：" + errorCode;
        }
    }
}
