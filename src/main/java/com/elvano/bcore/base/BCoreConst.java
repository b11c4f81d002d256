/*
 * Collects the string constants that name modules, their callable functions and the JSON keys of
 * their parameters, with one static nested class per module. Each of the nine nested classes
 * declares a MODULE_NAME. Several function strings recur across classes ("init", "enterGame",
 * "pay", "report", "getValue"), so a FUNC_ value only identifies a function when paired with its
 * module's MODULE_NAME. KEY_ values are literal JSON field names, and one concept can use
 * different literals in different modules. Incoming strings built at run time must be compared
 * with equals, since only literals are interned.
 */
package com.elvano.bcore.base;

/**模块共用参数*/
public final class BCoreConst{
    /**
     * Being a static final literal, this value is inlined into classes compiled against it. A
     * change only reaches those callers once they are recompiled.
     */
    public static final String version = "1.0.6";
    //*******************************************运营平台模块常量 begin****************************************/
    //                               *******platform******* 
    public final static class platform {
        /** 初始化 */
        public static final String FUNC_INIT = "init";//初始化
        /** 登录 */
        public static final String FUNC_LOGIN = "login";
        /** 游戏中暂停 */
        public static final String FUNC_PLAYING_PAUSE = "playingPause";
        /** 退出 */
        public static final String FUNC_EXIT = "exit";
        /** 支付 */
        public static final String FUNC_PAY = "pay";
        /** 切换（登出）*/
        public static final String FUNC_LOGOUT = "logout";
        /** 上报信息 */
        public static final String FUNC_REPORT = "report";
        /** 判断接口*/
        public final static String FUNC_HAS_GUEST = "hasGuest";
        /**
         * Several has* names share a suffix with an action name further down: hasForum/openForum,
         * hasUserCenter/openUserCenter, hasFloatWindow/openFloatWindow and
         * hasCustomerService/openCustomerService. The literals differ, so a lookup by one never
         * matches the other.
         */
        public final static String FUNC_HAS_LOGOUT = "hasLogout";
        public final static String FUNC_HAS_USER_CENTER = "hasUserCenter";
        public final static String FUNC_HAS_CUSTOMER_SERVICE = "hasCustomerService";
        public final static String FUNC_HAS_PLATFORM_PAY = "hasPlatformPay"; 
        public final static String FUNC_HAS_FLOAT_WINDOW = "hasFloatWindow";
        public final static String FUNC_HAS_FORUM = "hasForum";
        /** 打开悬浮窗 */
        public static final String FUNC_OPEN_FLOAT_WINDOW = "openFloatWindow";
        /** 关闭悬浮窗 */
        public static final String FUNC_CLOSE_FLOAT_WINDOW = "closeFloatWindow";
        /** 游客升级 */
        public static final String FUNC_GUEST_UPGRADE = "guestUpgrade";
        /** 获取手机SIM卡运营商类型 */
        public static final String FUNC_GET_SIM_TYPE = "getSIMType";
        public static final String FUNC_PAY_ORDER_ID = "payOrderId";
        public static final String FUNC_OPEN_HOME_PAGE = "openHomePage";
        /** 打开登录页 */
        public static final String FUNC_OPEN_LOGIN_PAGE = "openLoginPage";
        /** 打开用户中心 */
        public static final String FUNC_OPEN_USER_CENTER = "openUserCenter";
        /** 打开联系客服界面 */
        public static final String FUNC_OPEN_CUSTOMER_SERVICE = "openCustomerService";
        /** 打开论坛 */
        public static final String FUNC_OPEN_FORUM = "openForum";
        /** 支付筛选
         */
        public static final String FUNC_OPERATOR_PAY_FILTER = "operatorPayFilter";
        /** 消费 */
        public static final String FUNC_CONSUME = "consume";
        /** 接口添加的其他功能 */
        public static final String FUNC_OTHER_FUNCTION = "otherFunction";
        /**
         * These names reuse strings from other classes: levelUp and enterGame also appear in ba,
         * and enterGame and createRole in xsdk. Anything that selects behaviour from the function
         * string alone cannot tell these modules apart.
         */
        public static final String FUNC_LEVEL_UP ="levelUp";
        public static final String FUNC_ENTER_GAME ="enterGame";
        public static final String FUNC_CREATE_ROLE ="createRole";
        public static final String FUNC_PURCHASES = "purchases";

        /** 电信联运支付*/
        public static final String FUNC_PAY_EGAME = "egamePay";
        /** 移动MM支付**/
        public static final String FUNC_PAY_MOBILE_MM = "mobilemmPay";
        /** 移动MM代码计费支付**/
        public static final String FUNC_PAY_MOBILE = "mobilePay";
        /** 联通沃支付**/
        public static final String FUNC_PAY_UNICOM = "unicomPay";
        
        /** 上报所属模块参数 */
        public static final String MODULE_NAME = "platform";

        /** 上报事件参数 */
        public static final String KEY_EVENT_ID = "event_id";

        /** 上报额外参数(可为空) */
        public static final String KEY_OP_SID = "opSid";

        /** 上报描述(可为空) */
        public static final String KEY_DESC = "desc";
        
        /** 买点名称 */
        public static final String KEY_POINT_NAME = "pointName";
        
        /** 买点比例 */
        public static final String KEY_POINT_RATE = "pointRate";
        
        /** 切换支付 */
        public static final String KEY_CHANGE_PAY = "changepay";
        
        /** 商品名称 */
        public static final String KEY_PRODUCT_NAME = "productName";
        
        /** 商品ID */
        public static final String KEY_PRODUCT_ID = "productId";
        
        /** 商品描述(可选) */
        public static final String KEY_PRODUCT_DESC = "productDesc";
        
        /** 价格(可选) */
        public static final String KEY_PRICE = "price";
        
        /** 游戏订单标题(可选) */
        public static final String KEY_ORDER_TITLE = "orderTitle";

        /**
         * payExtra and orders follow the camelCase style of productName, productId and price. The
         * role and server keys below use snake_case (role_id, server_id, vip_grade), so the
         * platform key set mixes both conventions and each literal must be copied exactly.
         */
        public static final String KEY_PAY_EXTRA = "payExtra"; 

        public static final String KEY_ORDERS = "orders";

        /** 玩家角色id */
        public static final String KEY_ROLE_ID = "role_id";

        /** 玩家角色名 */
        public static final String KEY_ROLE_NAME = "role_name";

        /** 玩家角色等级 */
        public static final String KEY_ROLE_LEVEL = "level";
        
        /** 玩家VIP等级 */
        public static final String KEY_VIP_GRADE = "vip_grade";

        /** 区服id */
        public static final String KEY_SERVER_ID = "server_id";

        /** 服务器名 */
        public static final String KEY_SERVER_NAME = "server_name";
        
        /** 角色创建时间 */
        public static final String KEY_ROLE_CREATE_TIME = "roleCreateTime";
        /**其他功能名称*/
        public static final String KEY_OTHER_NAME = "otherFuncName";
        /**其他功能参数，json格式*/
        public static final String KEY_OTHER_PARAMS = "otherFuncParams";
        
    }
    // ********************************************运营平台模块常量 end****************************************/
    // ********************************************通用模块常量 begin****************************************/
    //                                                                                           *******config******* 
    /**
     * 配置文件模块
     */
    public final static class config{
        /**
         * config, elvano and tools each declare KEY as the same "key" literal, so that field alone
         * does not show which module a payload targets. The extend keys run extend, extend2,
         * extend3, extend4, with no extend1.
         */
        public static final String KEY = "key"; //key
        public static final String KEY_EXTEND = "extend"; //key
        
        public static final String KEY_EXTEND2 = "extend2"; //key
        public static final String KEY_EXTEND3 = "extend3"; //key
        public static final String KEY_EXTEND4 = "extend4"; //key
        /**
         * This is the same literal as xsdk.KEY_YZ_GAME_ID, so either constant matches the same
         * field.
         */
        public static final String KEY_YZ_GAME_ID = "yz_game_id";
        
        /**获取value */
        public static final String FUNC_GET_VALUE = "getValue";
        /**上报所属模块参数 */
        public static final String MODULE_NAME = "config";
        
    }
    //*******elvano******* 
    /**
     * 多渠道场景下的数据获取
     */
    public final static class elvano{
        /**
         * elvano shares config's "getValue" function name and "key" field. A config request and an
         * elvano request differ only in MODULE_NAME ("config" versus "elvano").
         */
        public static final String KEY = "key"; //key
        /**op id*/
        public static final String KEY_OPID = "opid"; //key
        /**op game id*/
        public static final String KEY_OP_GAME_ID = "opgameid"; //key
        /**获取value */
        public static final String FUNC_GET_VALUE = "getValue";
        /**上报所属模块参数 */
        public static final String MODULE_NAME = "elvano";
    }
    
    //********************************************工具类 tools 模块常量 start****************************************/
    /**
     * 工具类模块
     */
    public final static class tools{
        /**
         * KEY_VALUE ("value") appears only in tools; config and elvano declare just KEY. The three
         * tools_* keys are separate literals from these two.
         */
        public static final String KEY = "key"; //key
        public static final String KEY_VALUE = "value"; //key
        public static final String KEY_TOOLS_TITLE = "tools_title"; //key
        public static final String KEY_TOOLS_CONTENT = "tools_content"; //key
        public static final String KEY_TOOLS_BUTTON = "tools_button"; //key
        
        /** 获取app的名称 */
        public static final String FUNC_GET_APP_NAME = "getAppName";
        /** 获取app的包名 */
        public static final String FUNC_GET_PACKAGE_NAME = "getPackageName";
        /** 获取app的版本号 */
        public static final String FUNC_GET_VERSION_CODE = "getVersionCode";
        /** 获取app的版本名 */
        public static final String FUNC_GET_VERSION_NAME = "getVersionName";
        /** 获取deviceId */
        public static final String FUNC_GET_DEVICE_ID = "getDeviceId";
        /** 获取newDeviceId */
        public static final String FUNC_GET_NEW_DEVICE_ID = "getNewDeviceId";
        /** 获取语言 */
        public static final String FUNC_GET_LANGUAGE = "getLanguage";
        /** 保存数据 */
        public static final String FUNC_SAVE_DATA = "saveData";
        /** 读取数据 */
        public static final String FUNC_GET_DATA = "getData";
        /**
         * Each tools FUNC_ literal is the camelCase form of its field name without the FUNC_
         * prefix, except FUNC_GET_IPINFO, whose literal is getClientIPInfo. When tracing callers
         * of that function, search by the literal rather than the field name.
         */
        public static final String FUNC_GET_COLLECTION_DATA = "getCollectionData";
        public static final String FUNC_GET_META_DATA = "getMetaData";

        /** 设置屏幕常亮 */
        public static final String FUNC_SET_SCREEN_LIGHT = "setScreenLight";
        /** 弹框 */
        public static final String FUNC_ALERT = "alert";
        /** 复制数据到剪切板 */
        public static final String FUNC_COPY_TOCLIPBOARD = "copyToClipboard";
        /** 获取ip相关信息 */
        public static final String FUNC_GET_IPINFO = "getClientIPInfo";
        /** 获取国家信息 */
        public static final String FUNC_GET_COUNTRY = "getCountry";
        
        /**上报所属模块参数 */
        public static final String MODULE_NAME = "tools";
    }
    
    //********************************************工具类 tools 模块常量 end****************************************/

    //********************************************http模块常量 begin****************************************/
    //                               *******xsdk_android http/jssdk******* 
    /** http 请求 */
    public final static class xsdk {
        // *******func******* 
        /** 请求角色信息 */
        public static final String FUNC_QUERY_ROLES = "queryRoles";
        /** 创建角色 */
        public static final String FUNC_CREATE_ROLE = "createRole";
        /** 删除角色 */
        public static final String FUNC_DELETE_ROLE = "deleteRole";
        /** 更新角色信息 */
        public static final String FUNC_UPDATE_ROLE = "updateRole";
        /** 进入游戏场景 */
        public static final String FUNC_ENTER_GAME = "enterGame";
        /** 请求区服信息 */
        public static final String FUNC_QUERY_SERVERS = "queryServers";
        /** 设置timer回调时间间隔 */
        public static final String FUNC_SET_INTERVAL = "setUpdateInterval";
        /**
         * This is the same "init" literal as platform.FUNC_INIT, so only MODULE_NAME separates the
         * two.
         */
        public static final String FUNC_INIT = "init";
        // *******json key******* 
        public static final String KEY_VIP_GRADE = "vip_grade";
        /**
         * Most xsdk keys repeat platform literals: vip_grade, server_id, role_id, opSid,
         * server_name, role_name, level and roleCreateTime. Payloads built with either class use
         * the same field names. xsdk.KEY_CREATE_TIME and platform.KEY_ROLE_CREATE_TIME are the
         * same string under different field names.
         */
        public static final String KEY_BACK_COLUMNS = "backColums";
        public static final String KEY_SERVER_ID = "server_id";
        public static final String KEY_ROLE_ID = "role_id";
        /**
         * BCoreHttp builds its local error objects with "status" and "msg", not "code". An error
         * produced there shares msg with this key set but has no code field.
         */
        public static final String KEY_CODE = "code";
        public static final String KEY_MSG = "msg";
        public static final String KEY_EXTEND = "extend";
        public static final String KEY_DATA = "data";
        /**
         * The field is named KEY_USER_ID but its literal is osdk_user_id, the same string as
         * ba.KEY_ACCOUNT and push.KEY_OSDK_USER_ID.
         */
        public static final String KEY_USER_ID = "osdk_user_id";
        public static final String KEY_YZ_GAME_ID = "yz_game_id";
        public static final String KEY_PAGE_NO = "pageNo";
        public static final String KEY_PAGE_SIZE = "pageSize";
        public static final String KEY_TYPE = "type";
        public static final String KEY_OP_SID = "opSid";
        /** 进入游戏的等级 LEVEL*/
        public static final String KEY_LEVEL = "level";
        public static final String KEY_NEW_STYLE = "new_style";
        public static final String KEY_FIRST_OPEN_TIME = "first_opentime";
        /**
         * xsdk and elvano spell these keys opid and opgameid, while ba uses op_id and opgame_id. A
         * value copied between these modules needs its key renamed, or the receiving side will not
         * find it.
         */
        public static final String KEY_OPID = "opid";
        public static final String KEY_OP_GAME_ID = "opgameid";
        public static final String KEY_SERVER_NAME = "server_name";
        public static final String KEY_ROLE_NAME = "role_name";
        /** 角色创建时间 */
        public static final String KEY_CREATE_TIME = "roleCreateTime";
        public static final String KEY_SECONDS = "seconds";
        public static final String MODULE_NAME = "xsdk";

    }

    //                               *******ba 模块
    public static final class ba {
        /**
         * ba's function literals logout, enterGame, levelUp and pay equal platform's. ba writes
         * FUNC_ENTERGAME and FUNC_LEVELUP without the underscore platform uses in FUNC_ENTER_GAME
         * and FUNC_LEVEL_UP, though the strings match.
         */
        public static final String FUNC_LOGOUT = "logout";
        public static final String FUNC_ENTERGAME = "enterGame";
        public static final String FUNC_LEVELUP = "levelUp";
        public static final String FUNC_PAY = "pay";
        public static final String FUNC_REWARDS = "rewards";
        public static final String FUNC_GOODSCONSUME = "goodsConsume";
        public static final String FUNC_PAYCONSUME = "payConsume";
        public static final String FUNC_MISSIONBEGIN = "missionBegin";
        public static final String FUNC_MISSIONEND = "missionEnd";
        public static final String FUNC_CUSTOM = "custom";
        //**start_payparam*****
        public static final String KEY_PAYMONEY = "pay_money";
        /**
         * Two ba keys do not follow their field names: KEY_ITEMID's literal is "item" and
         * KEY_MISSIONVALUE's is "b_value". Check the literal, not the name, when matching a
         * payload.
         */
        public static final String KEY_ORDERID = "order_id";
        public static final String KEY_ITEMID = "item";
        public static final String KEY_PAYITEMID = "pay_itemid";
        public static final String KEY_PAYDISCOUNT = "pay_discount";
        public static final String KEY_PAYTYPE = "pay_type";
        public static final String KEY_DIAMOND = "diamond";
        public static final String KEY_PAYDIAMOND = "pay_diamond";
        public static final String KEY_BLACKDIAMOND = "blackdiamond";
        public static final String KEY_TRIGGER = "trigger";
        /**
         * ba.KEY_LEVEL is "level", matching platform.KEY_ROLE_LEVEL and xsdk.KEY_LEVEL.
         * ba.KEY_ROLELEVEL is "role_level", so this class carries both level fields side by side.
         */
        public static final String KEY_LEVEL = "level";
        public static final String KEY_SOURCE = "source";
        /**
         * This is the same event_id literal used by platform, stats and advert. KEY_EVENTMAP has
         * no counterpart in the other classes.
         */
        public static final String KEY_EVENTID = "event_id";
        public static final String KEY_EVENTMAP = "event_map";
        public static final String KEY_NUMBER = "number";
        public static final String KEY_PRICE = "price";
        public static final String KEY_MONEY = "money";
        public static final String KEY_CURRENCY = "currency";
        public static final String KEY_RSBEHAVIOR = "rs_behavior";
       public static final String KEY_MISSIONID = "mission_id";
        public static final String KEY_MISSIONCAUSE = "cause";
        public static final String KEY_MISSIONDURATION = "duration";
        public static final String KEY_MISSIONVALUE = "b_value";
        //**end___payparam*****
        public static final String KEY_ACCOUNT = "osdk_user_id";//osdk_user_id
        /**
         * This is the same server_id literal used by platform.KEY_SERVER_ID and
         * xsdk.KEY_SERVER_ID.
         */
        public static final String KEY_SERVERID = "server_id";                   //区服ID
        //**start_roleparam*****
        public static final String KEY_ROLEID = "role_id";                   //游戏角色ID
        public static final String KEY_ROLENAME = "role_name";                   //游戏角色名
        public static final String KEY_ROLETYPE = "role_type";                 //游戏角色类型
        public static final String KEY_ROLELEVEL = "role_level";                     //游戏角色等级
        public static final String KEY_ROLECAREER = "role_career";                     //游戏角色职业
        public static final String KEY_ROLEVIP = "role_vip";             //游戏角色VIP等级
        public static final String KEY_ROLEPAID = "role_paid";        //角色累计充值金额
        public static final String KEY_ROLEREGTIME = "role_regtime";     //角色创建时间
        public static final String KEY_ROLEENERGY = "role_energy";     //角色体力
        /**
         * online_time, end_level and start_level omit the role_ prefix carried by the surrounding
         * role keys.
         */
        public static final String KEY_ROLEONLINETIME = "online_time";   //游戏在线时长
        public static final String KEY_ROLEENDLEVEL = "end_level";   //结束时等级
        public static final String KEY_ROLESTARTLEVEL = "start_level";   //开始时等级
        public static final String KEY_ROLEEXP = "role_exp";             //游戏角色经验
        public static final String KEY_ROLEUNIONID = "role_unionid";                     //游戏角色帮派ID|联盟ID
        //**end___roleparam*****
        public static final String KEY_OPGAMEID = "opgame_id";
        public static final String KEY_OPID = "op_id";
        public static final String MODULE_NAME = "ba";
    }
    //********************************************http模块常量 end****************************************/
    //                                                                                           *******push******* 
    public static final class push {
          /**
           * KEY_LANGUAGE's literal is "lang", shorter than its field name and unrelated to the
           * tools getLanguage function name.
           */
          public static final String KEY_OSDK_USER_ID = "osdk_user_id";
          public static final String KEY_LANGUAGE = "lang";
        public static final String FUNC_REGISTER = "registerPush";
          /**
           * FUNC_PUSH's literal, receiveRemoteNotification, shares no word with its field name.
           * Search by the literal when tracing where it is used.
           */
          public static final String FUNC_PUSH = "receiveRemoteNotification";
          public static final String MODULE_NAME = "push";
          public static final String FUNC_BIND_USER = "bindUser";
    }
    //********************************************推送模块常量 end****************************************/

    //********************************************默认公司统计模块常量 begin****************************************/
    //                               *******stats******* 
    /**
     * 统计模块，report接口用于上报额外数据
     */
    public static final class stats {
        /**
         * stats reuses platform's "report" function name and its event_id and desc keys. Only
         * MODULE_NAME distinguishes a stats report from a platform report.
         */
        public static final String FUNC_REPORT = "report";
        public static final String KEY_EVENT_ID = "event_id";
        public static final String KEY_EVENT_LABEL = "event_label";
        public static final String KEY_DESC = "desc";
        public static final String KEY_EXTRA = "extra";
        public static final String KEY_STACK = "stack";
        public static final String FUNC_GET_DEVICE_INFO = "getDeviceInfo";
        public static final String MODULE_NAME = "stats";
    }
    //********************************************默认公司统计模块常量 end****************************************/
    //                                                                                           *******advert******* 
    /** 广告模块，track接口用于上报事件 */
    public static final class advert {
        /**
         * advert exposes a single function, track, and keys it by the same event_id literal as
         * stats, platform and ba.KEY_EVENTID.
         */
        public static final String FUNC_TRACK = "track";
        public static final String KEY_EVENT_ID = "event_id";
        public static final String MODULE_NAME = "advert";
    }
    //********************************************广告 模块常量 end****************************************/
    
}
