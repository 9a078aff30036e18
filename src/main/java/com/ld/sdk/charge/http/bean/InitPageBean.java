package com.ld.sdk.charge.http.bean;

import java.io.Serializable;
import java.util.List;

public class InitPageBean {
    //基础信息
    public String orderUuid;//订单uuid
    public Integer orderId;//系统订单id
    public String product;//商品
    public String payCurrency;//支付币种
    public Integer amount;//金额

    //励币相关
    public Integer isPayAuth = 0;//是否可以用励币支付 0 不可以支付 1可以支付
    public Integer ldBitAmount = 0;//可用励币数 如果不能则为0 可以则为最大金额
    public Integer isLdBit =0;//用户是否使用励币支付 0 不使用 1使用

    //优惠券相关
    public Integer isCoupon =0;//是否使用优惠券 0 不使用 1使用
    public String appCoupon;//额度

    //支付方式相关
    public List<AppPayChannelTypeVo> payChannelTypeVos;//用户可用支付方式列表

    class AppPayChannelTypeVo implements Serializable{
        public String payChannelType;//支付类型
        public String payChannelName;//支付名
        public String payChannelCode;//支付标识
        public String payChannelIcon;//icon地址
        public Float discount;//折扣

    }
}
