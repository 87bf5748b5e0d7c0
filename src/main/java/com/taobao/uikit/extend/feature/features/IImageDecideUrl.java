package com.taobao.uikit.extend.feature.features;

/**
 * Chooses the url actually fetched from the original url and the display size.
 */
public interface IImageDecideUrl {
  /**
   * 根据提供的参数决定图片的url, 提供的参数严格来说是根据图片尺寸来选择图片的
   * 
   * @param url 原始图片url
   * @param width 图片要显示的宽
   * @param height 图片要显示的高
   * */
  public String onDecide(String url, int width, int height);
}
