/*
 * Runs a background Android service that keeps a WebSocket link to a push server for the logged-in
 * user's vehicles. On creation it picks a port, registers a receiver for subscribe, unsubscribe
 * and charging broadcasts, and copies the user's vehicles into the database; the socket is opened
 * only once that write succeeds. When the server acknowledges the login with result "2", the
 * service subscribes every stored vehicle and starts a 30-second heartbeat. Incoming frames are
 * split by Resolve, and location frames are rebroadcast and handed to the handler for local
 * storage. Unexpected closes trigger retries, while onDestroy sets serviceDestory, unsubscribes,
 * closes the socket and unregisters the receiver.
 */
package com.zalnolor.CarManagementCommon.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.DownCommandMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.LoginMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.PingMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.UnLoginMessageBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.UnSubscribeMessageBean;
import com.zalnolor.CarManagementCommon.bean.CarIDsBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ReceiverUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Fields below are shared between the main-thread receiver and handler and the socket callbacks,
 * which the WebSocket library runs on its own thread.
 */
public class CXPushService extends Service {
    private static String TAG = "CXPushService";
    /**
     * Period in milliseconds of the heartbeat timer started after a successful login reply; the
     * first beat fires after 1 ms.
     */
    private final int INTERVAL = 30000;//30秒定时器间隔时间
    private static final String TERMINAL_ALERT_INFO = "0";//终端动态预警信息
    private static final String TERMINAL_LOCATION_INFO = "1";//终端定位信息
    private BroadcastReceiver receiver;
    SharedPreferences sharedPreferences;
    String carID;
    /**
     * 充电指令bean定义
     */
    private DownCommandMessageBean downCommandMessageBean;
    /**
     * 定时30秒发送一次心跳包
     */
    public Timer timer;
    /**
     * Holds the fields of the frame most recently parsed by Resolve; each call replaces it with a
     * new list, so callers keep the returned reference.
     */
    private ArrayList<String> msg;
    //Resolve解析时使用的索引和计数
    private int nIndexB;
    /**
     * nIndexB marks the '#' before a length field and nIndexE the '#' after it; nIndex is the
     * exclusive end of the content, shortened for each wide character, nZnCount counts those
     * characters, and msgCount is the field count from the header.
     */
    private int nIndexE;
    private int nIndex;
    private int nLen;
    private int nCharIndex;
    private int nZnCount;
    private int msgCount;
    private String strDownMessage = "";
    private String sContent = "";
    private String sChar = "";
    /**
     * Vehicles of the logged-in user, filled once in onCreate, stored in the database before
     * connecting, subscribed with type "0" after login and unsubscribed in onDestroy.
     */
    ArrayList<CarIDBean> carIDBeanArrayList = new ArrayList<>();
    /**
     * Consecutive closes since the last successful open; onOpen resets it and onClose compares it
     * with CAN_CONNECT_COUNT.
     */
    int connected_count = 0;
    /**
     * Port used by init, set by getConnectPort from portList.
     */
    String connect_port = "";
    ArrayList<String> portList = new ArrayList<String>();
    /**
     * Serial number of the latest login request from toBind; a login acknowledgement carrying a
     * different serial is ignored.
     */
    public static String LOGIN_MESSAGE_SN = "";
    /**
     * Set first in onDestroy so the onClose caused by shutting down does not reconnect.
     */
    boolean serviceDestory = false;
    //万一连接失败重连的次数
    int CAN_CONNECT_COUNT = 3;
    /**
     * Read by getSharedPreferencesData, defaulting to 1 when the preference was never stored.
     */
    int warm_open;
    /**
     * message.what codes for the handler; SAVE_WARM_CAR_INFO and GET_ALL_CAR_INFO_SUCCESS are the
     * ones it handles.
     */
    public final int SAVE_WARM_CAR_INFO = 16;
    private final int START_SERVICE_FROM_AMAPCARNOWMAP = 7;
    private final int START_SERVICE_FROM_AMAPCARSNOWMAP = 8;
    private final int GET_ALL_CAR_INFO_SUCCESS = 9;
    private SubscribeMessageBean subscribeMessageBean;
    private UnSubscribeMessageBean unSubscribeMessageBean;
    /**
     * Static, so the socket is not tied to one service instance until onDestroy nulls it; init
     * replaces it on every reconnect.
     */
    static WebSocketClient client;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the service,
     * normally the main thread; location frames from the socket thread are posted here, and the
     * database save is queued from this thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_WARM_CAR_INFO://保存车辆报警信息
                    SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) msg.obj;
                    // Frames with an empty alert type are still broadcast for display by onMessage
                    // but are not stored.
                    if (TextUtils.isEmpty(subscribeCarInfoBean.getWarmType())) {
                        return;
                    }
                    saveCarInfo(subscribeCarInfoBean);
                    break;
                case GET_ALL_CAR_INFO_SUCCESS:
                    // Runs after onCreate has filled carIDBeanArrayList; the connection opens only
                    // once this database write succeeds.
                    insertCarIDAndCarMark(carIDBeanArrayList);
                    break;
            }
        }
    };

    /**
     * 将所有当前车辆信息存入数据库，成功后建立连接
     *
     * @param carIDBeanArrayList
     */
    private void insertCarIDAndCarMark(final ArrayList<CarIDBean> carIDBeanArrayList) {
        // init is called only from the success callback, so a failed insert leaves the service
        // without a socket, and nothing retries it.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarIDAndCarMark(carIDBeanArrayList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon data) {
                // A URISyntaxException from a malformed host or port is swallowed here, and no
                // connection is made.
                try {
                    init();
                } catch (Exception e) {
                }
                Log.e(TAG, "添加所有车辆信息成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon data) {

            }
        });
    }

    /**
     * 定义注册服务的Intent监听
     */
    private void registerBroad() {
        // 定义注册服务的Intent监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnolor.locationbasedservice.action.start_charging");//开始充电
        filter.addAction("com.zalnolor.locationbasedservice.action.stop_charging");//停止充电
        //订阅某一辆车的动态信息
        filter.addAction("com.zalnolor.CarManagementCommon.action.subscribe_one_car_info");
        //订阅多辆车的动态信息
        filter.addAction("com.zalnolor.CarManagementCommon.action.subscribe_more_car_info");
        //退订某一辆车的动态信息
        filter.addAction("com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info");
        //退订多辆车的动态信息
        filter.addAction("com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info");
        // Each action is tested separately, but an intent carries one action, so at most one
        // branch runs. The charging branches never read the bundle, while the subscribe branches
        // expect extras to be present.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();

                //车辆充电功能需求的Action过滤
                if (intent.getAction().equals("com.zalnolor.locationbasedservice.action.start_charging"))//开始充电
                {
                    startCharging();
                } else if (intent.getAction().equals("com.zalnolor.locationbasedservice.action.stop_charging"))//停止充电
                {
                    stopCharging();
                }
                if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.subscribe_one_car_info"))//单独订阅一辆车的车辆信息需求
                {
                    String PlateNumber = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeOneCarInfo_key));
                    if (TextUtils.isEmpty(PlateNumber))
                        return;
                    // Single and multi-vehicle subscriptions from broadcasts use type "1"; the
                    // bulk subscription after login and the replacement list below use "0".
                    sendSubscribeMessage(PlateNumber, "1");
                }
                if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.subscribe_more_car_info"))//一次性订阅多辆车的车辆信息需求
                {
                    ArrayList<CarIDBean> carIDBeanArrayList = (ArrayList<CarIDBean>) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeMoreCarInfo_key));
                    if (carIDBeanArrayList == null)
                        return;
                    sendSubscribeMessage(carIDBeanArrayList, "1");
                }
                if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info"))//取消订阅一辆车的车辆信息功能
                {
                    String PlateNumber = bundle.getString(ResourceUtil.getString(CXPushService.this, R.string.intent_unSubscribeOneCarInfo_key));
                    if (TextUtils.isEmpty(PlateNumber))
                        return;
                    sendUnSubscribeMessage(PlateNumber);
                }
                if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info"))//取消订阅一次性订阅多辆车的车辆信息需求
                {
                    // Unsubscribing first and then subscribing the list under
                    // bundle_newSubscribe_key lets one broadcast swap one vehicle set for another;
                    // either list may be absent.
                    ArrayList<CarIDBean> carIDBeanArrayList = (ArrayList<CarIDBean>) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_unSubscribeMoreCarInfo_key));
                    if (carIDBeanArrayList != null)
                        sendUnSubscribeMessage(carIDBeanArrayList);
                    ArrayList<CarIDBean> sendCarIDBeanArrayList = (ArrayList<CarIDBean>) bundle.getSerializable(ResourceUtil.getString(CXPushService.this, R.string.bundle_newSubscribe_key));
                    if (sendCarIDBeanArrayList != null && sendCarIDBeanArrayList.size() > 0)
                        sendSubscribeMessage(sendCarIDBeanArrayList, "0");
                }
            }
        };
        // 注册广播
        ReceiverUtil.registerPrivate(this, receiver, filter);
    }

    /**
     * 车辆预警数据本地存储，并发送广播
     *
     * @param subscribeCarInfoBean
     */
    private void saveCarInfo(final SubscribeCarInfoBean subscribeCarInfoBean) {
        // The frame is broadcast on notice_to_user only after the insert succeeds; a failure is
        // only logged.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarInfoBySubscribe(subscribeCarInfoBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon data) {
                /**
                 * 车辆预警信息存储完毕之后通知显示该报警信息
                 */
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeCarInfoData_key), subscribeCarInfoBean);
                IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.notice_to_user", bundle);
                Log.e(TAG, "数据本地存储成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon data) {
                Log.e(TAG, "数据本地存储失败");
            }
        });
    }


    /**
     * 发送订阅车辆信息指令
     *
     * @param carIDBeanArrayList
     */
    private void sendSubscribeMessage(ArrayList<CarIDBean> carIDBeanArrayList, String subType) {
        // The bean is rebuilt on every call and kept in the field; PARAMETER_COUNT must equal the
        // number of vehicles serialised into the content, e.g. a list of 3 gives a count of 3 and
        // content built from all three by moreTerminalToString.
        subscribeMessageBean = new SubscribeMessageBean();
        subscribeMessageBean.setSubscribeType(subType);
        subscribeMessageBean.setPARAMETER_COUNT(carIDBeanArrayList.size());
        subscribeMessageBean.setSubscribeContent(subscribeMessageBean.moreTerminalToString(carIDBeanArrayList));
        // Requires TApplication.userInfoBean to be non-null.
        String UserId = TApplication.userInfoBean.getGpsUserName();
        subscribeMessageBean.setSourceID(UserId);
        String subscribeMessage = subscribeMessageBean.toString();
        // If the socket is not open the message is dropped with a log line; nothing queues it for
        // later.
        sendMessageToService(subscribeMessage);
        Log.e(TAG, "发送了订阅终端动态信息指令" + subscribeMessage + carIDBeanArrayList.size());
    }


    /**
     * 发送订阅车辆信息指令
     *
     * @param terminalName
     */
    private void sendSubscribeMessage(String terminalName, String subscribeType) {
        subscribeMessageBean = new SubscribeMessageBean();
        subscribeMessageBean.setSubscribeType(subscribeType);
        subscribeMessageBean.setPARAMETER_COUNT(1);
        subscribeMessageBean.setSubscribeContent(subscribeMessageBean.terminalToString(terminalName));
        String UserId = TApplication.userInfoBean.getGpsUserName();
        subscribeMessageBean.setSourceID(UserId);
        String subscribeMessage = subscribeMessageBean.toString();
        sendMessageToService(subscribeMessage);
        Log.e(TAG, "发送了订阅终端动态信息指令" + subscribeMessage);
    }

    /**
     * 发送退订车辆信息指令
     *
     * @param plateNumber
     */
    private void sendUnSubscribeMessage(String plateNumber) {
        unSubscribeMessageBean = new UnSubscribeMessageBean();
        String UserId = TApplication.userInfoBean.getGpsUserName();
        unSubscribeMessageBean.setSourceID(UserId);
        unSubscribeMessageBean.setSubscribeContent(unSubscribeMessageBean.terminalToString(plateNumber));
        unSubscribeMessageBean.setPARAMETER_COUNT(1);
        String unSubscribeMessage = unSubscribeMessageBean.toString();
        sendMessageToService(unSubscribeMessage);
        Log.e(TAG, "发送了退订终端动态信息指令" + unSubscribeMessage + "  车牌号：" + plateNumber);
    }

    /**
     * 发送退订多辆车的车辆信息
     *
     * @param plateNumbers
     */
    private void sendUnSubscribeMessage(ArrayList<CarIDBean> plateNumbers) {
        unSubscribeMessageBean = new UnSubscribeMessageBean();
        String UserId = TApplication.userInfoBean.getGpsUserName();
        unSubscribeMessageBean.setSourceID(UserId);
        // An empty list leaves the content unset but still sends the message with a count of 0.
        if (plateNumbers != null && plateNumbers.size() > 0)
            unSubscribeMessageBean.setSubscribeContent(unSubscribeMessageBean.moreTerminalToString(plateNumbers));
        unSubscribeMessageBean.setPARAMETER_COUNT(plateNumbers.size());
        String unSubscribeMessage = unSubscribeMessageBean.toString();
        sendMessageToService(unSubscribeMessage);
        Log.e(TAG, "发送了退订终端动态信息指令" + unSubscribeMessage + plateNumbers.size());
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 初始化创造连接并且创造发送心跳连接包
     */
    private void init() throws URISyntaxException {
        client = new WebSocketClient(new URI("ws://" + getString(R.string.setting_push_host) + ":" + connect_port)) {
            @Override
            public void onOpen(ServerHandshake arg0) {
                // Only a successful open resets the retry count, so connected_count counts
                // consecutive failures.
                connected_count = 0;
                // 连接成功并且绑定
                toBind(TApplication.userInfoBean.getGpsUserName(), TApplication.bind_gpsUserPassword);
            }

            @Override
            public void onMessage(String str) {
                Log.e(TAG, str.toString());
                // Resolve returns an empty list for text not starting with '*', which the size
                // check below skips.
                ArrayList<String> list = Resolve(str.toString());

                //获取到对应的信息否
                if (list.size() > 0) {
                    // Login acknowledgement layout as read here: field 0 is the frame type, field
                    // 4 the request type, field 5 the request serial and field 6 the result, so
                    // more than 6 fields are needed before indexing.
                    if (list.get(0).equals("DOWN_COMM_ACK")) {
                        if (list.size() > 6) {
                            //登录应答
                            if (list.get(4).equals("UP_LOGIN_REQ")) {
                                if (!list.get(5).equals(LOGIN_MESSAGE_SN))
                                    return;
                                // Only result "2" starts the session work; "0", "1" and "3" are
                                // accepted and do nothing.
                                if (list.get(6).equals("0")) {
                                } else if (list.get(6).equals("1")) {
                                } else if (list.get(6).equals("2")) {
                                    //订阅所有车辆信息
                                    sendSubscribeMessage(carIDBeanArrayList, "0");
                                    // A new Timer per login reply; the previous one is cancelled
                                    // in onClose before the next connection is made.
                                    timer = new Timer();
                                    //发送心跳
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Beats are skipped rather than failing if
                                            // userInfoBean has become null while the timer runs.
                                            if (TApplication.userInfoBean != null)
                                                sendPluse(TApplication.userInfoBean.getGpsUserName());
                                        }
                                    }, 1, INTERVAL);
                                } else if (list.get(6).equals("3")) {
                                }
                            } else if (list.get(4).equals("UP_PLUSE_REQ")) {
                            }
                        }
                    } else if (list.get(0).equals("DOWN_LOCATION_TRN")) {
                        // Location frames need more than 20 fields, which setSubscribeCarInfoData
                        // maps; the bean is broadcast for display at once and then passed to the
                        // handler for storage.
                        if (list.size() > 20) {
                            SubscribeCarInfoBean subscribeCarInfoBean = SubscribeCarInfoBean.setSubscribeCarInfoData(list);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ResourceUtil.getString(CXPushService.this, R.string.intent_subscribeCarInfoData_key), subscribeCarInfoBean);
                            IntentUtil.sendBroadcast(CXPushService.this, "com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe", bundle);
                            Message message = new Message();
                            message.what = SAVE_WARM_CAR_INFO;
                            message.obj = subscribeCarInfoBean;
                            handler.sendMessage(message);

                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "连接出现错误" + e.getMessage());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Closes caused by onDestroy end here, without counting or reconnecting.
                if (serviceDestory) {
                    Log.e(TAG, "主动断开不用重新连接");
                    return;
                }

                //断开连接之前要先取消定时器
                connected_count++;
                Log.e(TAG, "断开连接");
                // The heartbeat of the dead connection is stopped; the next successful login
                // starts a new timer.
                if (timer != null)
                    timer.cancel();
                try {
                    // Trace with CAN_CONNECT_COUNT 3: closes 1, 2 and 3 in a row reconnect on the
                    // same port; the fourth resets the count to 0 and moves to another port from
                    // portList if one is left.
                    if (connected_count <= CAN_CONNECT_COUNT) {
                        init();
                        Log.e(TAG, "端口" + connect_port + "连接次数" + connected_count);
                    } else {
                        connected_count = 0;
                        Log.e(TAG, "切换端口");
                        // setPortsList adds one port and onCreate takes it out, so unless more
                        // ports are added the list is empty here and no further connection is
                        // attempted.
                        if (portList.size() > 0) {
                            changePortToConnect();
                        }
                    }

                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                    Log.e(TAG, "端口连接有异常");
                }
            }

        };
        // connect returns at once; the outcome arrives through onOpen, onError or onClose.
        client.connect();
    }

    /**
     * 出现失败的情况下，随机选择连接
     */
    private void changePortToConnect() {
        // Takes a port not yet drawn from portList, then reconnects on it.
        getConnectPort();
        try {
            init();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机在portList中选择数据
     */
    private void getConnectPort() {
        Random random = new Random();
        // Precondition: portList must not be empty, since Random.nextInt throws
        // IllegalArgumentException for a bound of 0. Removing the chosen entry keeps it from being
        // drawn again.
        int index = random.nextInt(portList.size());
        this.connect_port = portList.get(index);
        portList.remove(index);
    }

    /**
     * 从SharedPreferences中获取数据
     */
    private void getSharedPreferencesData() {
        // Reads the monitoring switch from its own private preferences file.
        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), Context.MODE_PRIVATE);
        warm_open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);
    }

    /**
     * 发送到服务器
     *
     * @param strMessage
     */
    private void sendMessageToService(String strMessage) {
        // A null client is skipped silently; a closed one drops the message with a log line.
        if (null != client) {
            if (!client.isOpen()) {
                Log.e(TAG, "服务器关闭了");
            } else {
                client.send(strMessage);
                Log.e(TAG, "服务器没关闭");
            }
        }
    }

    /**
     * 绑定
     *
     * @param userName
     * @param password
     */
    private void toBind(String userName, String password) {
        // LOGIN_MESSAGE_SN is stored before the send, so an acknowledgement arriving on the socket
        // thread is compared with this request's serial.
        LoginMessageBean bean = new LoginMessageBean();
        bean.setUserName(userName);
        bean.setPassword(password);
        bean.setDestID("0");
        String message = bean.toString();
        LOGIN_MESSAGE_SN = bean.getMsgSN();
        sendMessageToService(message);
        Log.e(TAG, "发送了绑定渠道的指令" + message);
    }

    /**
     * 解除绑定
     *
     * @param userName
     * @param password
     */
    private void unBind(String userName, String password) {
        // Built like toBind's request, but its serial is not recorded.
        UnLoginMessageBean bean = new UnLoginMessageBean();
        bean.setUserName(userName);
        bean.setPassword(password);
        bean.setDestID("0");
        String message = bean.toString();
        sendMessageToService(message);
        Log.e(TAG, "发送了退出登录的指令" + message);
    }

    /**
     * 发送心跳包
     *
     * @param userName
     */
    private void sendPluse(String userName) {
        // Called from the heartbeat timer thread every INTERVAL ms.
        PingMessageBean bean = new PingMessageBean();
        bean.setUserName(userName);
        String pulseMessage = bean.toString();
        sendMessageToService(pulseMessage);
        Log.e(TAG, "发送了心跳包" + pulseMessage);
    }

    /**
     * 发送开始充电指令
     */
    private void startCharging() {
        // Start and stop differ only in the second command field, "1" here and "0" in
        // stopCharging; the other fields are fixed values. The text is sent directly rather than
        // through sendMessageToService, with the same open check but no log.
        downCommandMessageBean = new DownCommandMessageBean();
        downCommandMessageBean.setCommandID("10");
        downCommandMessageBean.setCommandFiled2("1");
        downCommandMessageBean.setTerminalID("147648");
        downCommandMessageBean.setSourceID("username");
        downCommandMessageBean.setDestID("201");
        strDownMessage = downCommandMessageBean.toString();
        System.out.println("SEND:" + strDownMessage);
        if (null != client && client.isOpen()) {
            client.send(strDownMessage);
        }
    }

    /**
     * 停止充电
     */
    private void stopCharging() {
        downCommandMessageBean = new DownCommandMessageBean();
        downCommandMessageBean.setCommandID("10");
        downCommandMessageBean.setCommandFiled2("0");
        downCommandMessageBean.setTerminalID("147648");
        downCommandMessageBean.setSourceID("username");
        downCommandMessageBean.setDestID("201");
        strDownMessage = downCommandMessageBean.toString();
        System.out.println("SEND:" + strDownMessage);
        if (null != client && client.isOpen()) {
            client.send(strDownMessage);
        }
    }

    /**
     * 设置端口号
     */
    private void setPortsList() {
        // Must run before getConnectPort, which draws from this list.
        portList.add(getString(R.string.setting_push_port));
    }

    /**
     * 解析处理函数
     */

    public ArrayList<String> Resolve(String data) {
        // Frame format as parsed: '*', the field count and '#', then for each field its length,
        // '#' and the content. Example "*2#3#abc#2#xy": nIndexB = 2, msgCount = 2; the first field
        // has nIndexE = 4, nLen = 3 and content "abc", leaving nIndexB = 8; the second has nIndexE
        // = 10, nLen = 2 and content "xy".
        msg = new ArrayList<String>();
        // Text not starting with '*' yields an empty list.
        if (data.indexOf("*") == 0) {
            nIndexB = data.indexOf("#");
            msgCount = Integer.valueOf(data.substring(1, nIndexB));
            for (int i = 0; i < msgCount; i++) {
                nZnCount = 0;
                nIndexE = data.indexOf("#", nIndexB + 1);
                nLen = Integer.valueOf(data.substring(nIndexB + 1, nIndexE));
                sContent = "";
                nIndex = nIndexE + nLen + 1;
                for (nCharIndex = nIndexE + 1; nCharIndex < nIndex; nCharIndex++) {
                    sChar = data.substring(nCharIndex, nCharIndex + 1);
                    Log.d("test", sChar);
                    // Each character in this range counts as two units of the declared length, so
                    // nIndex shrinks by one and one fewer character is read; for a length of 4
                    // over "中ab" the loop reads three characters and nZnCount ends at 1.
                    if (Pattern.compile("[\u4e00-\u9fa5]").matcher(sChar).matches()) {
                        nIndex--;
                        nZnCount++;
                    }
                    sContent = sContent + data.substring(nCharIndex, nCharIndex + 1);
                }
                msg.add(sContent);
                // Subtracting nZnCount keeps nIndexB on the '#' after the content; in the "中ab"
                // example nIndexE + 4 + 1 - 1 is that '#'.
                nIndexB = nIndexE + nLen + 1 - nZnCount;
            }
        }
        return msg;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Adds no intent handling of its own and returns the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the port must be chosen before any connection, and the vehicle list must
        // be filled before the handler message triggers the database write and init.
        serviceDestory = false;
        setPortsList();
        getConnectPort();
        Log.e(TAG, "服务已经启动");
        registerBroad();
        // With no user or no vehicle settings nothing is sent to the handler, so no connection is
        // opened.
        if (TApplication.userInfoBean != null && TApplication.userInfoBean.getGpsUserSetting() != null) {
            for (int i = 0; i < TApplication.userInfoBean.getGpsUserSetting().size(); i++) {
                CarIDBean carIDBean = new CarIDBean();
                // Each settings entry is cast to CarIDsBean, so the list must hold only that type.
                CarIDsBean carIDsBean = (CarIDsBean) TApplication.userInfoBean.getGpsUserSetting().get(i);
                carIDBean = carIDBean.changeCarIDsBeanToCarIDBean(carIDsBean);
                carIDBeanArrayList.add(carIDBean);
            }
            handler.sendEmptyMessage(GET_ALL_CAR_INFO_SUCCESS);
        }
    }

    @Override
    public void onDestroy() {
        // Set before the socket is closed, so the resulting onClose returns without reconnecting.
        serviceDestory = true;
        Log.e(TAG, "服务已经销毁");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The unsubscribe goes out before the connection is closed below, and only if the socket
        // is still open.
        if (carIDBeanArrayList != null && TApplication.userInfoBean!= null && carIDBeanArrayList.size() > 0) {
            //退订所有车辆信息
            sendUnSubscribeMessage(carIDBeanArrayList);
        }
        if (client != null && !client.isClosed()) {
            // After closing, client is cleared so later sends skip it.
            client.closeConnection(1, "");
            //关闭连接
            client.close();
            client = null;
        }
        IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.init_car_module_count");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
