/*
 * Plain mutable record for one ad: id, union, type, price and label; the no-argument constructor
 * leaves the references null and price at 0.
 */
package app.ad.data;

import com.zalvaza.ad.model.ADType;
import com.zalvaza.ad.model.ADUnion;

/**
 * 广告单元结构体
 */
public class AdUnit {
    //广告id
    public String adId;

    //广告代理商
    public ADUnion union;

    //广告类型
    public ADType type;

    //广告价格
    public double price;

    //广告标签
    public String label;

    //无参构造函数
    public AdUnit() {
    }

    //带参构造函数
    public AdUnit(String adId, ADUnion union, ADType type, double price, String label) {
        this.adId = adId;
        this.union = union;
        this.type = type;
        this.price = price;
        this.label = label;
    }
}
