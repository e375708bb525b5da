package ad.base;

import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.model.ADUnion;

/**
 * 广告组件
 */
public interface AdProvider {

  /**
   * 填充广告
   * 可重复调用，如果广告已经存在就不会再次填充
   *
   * @param listener 加载监听器，可为 null
   */
  public void load(ADLoadListener listener);

  /**
   * 是否准备好了 有了广告数据
   */
  public boolean isReady();

  /**
   * 渠道
   */
  public ADUnion getUnion();

  /**
   * 展示广告
   */
  public void show();
	
}
