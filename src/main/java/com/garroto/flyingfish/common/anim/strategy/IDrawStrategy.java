package com.garroto.flyingfish.common.anim.strategy;

import android.graphics.Canvas;

/**
 * 接口：动画绘制策略接口
 * 
 *
 */
public interface IDrawStrategy {

  /*
   * 接收更新事件，执行更新行为驱动绘制
   * @param args 自定义参数，接收外部设定的参数，被自定义实现类解析使用
   */
  void update(float progress, Object... args);

  /*
   * 执行自动行为驱动绘制
   * @param args 自定义参数，接收外部设定的参数，被自定义实现类解析使用
   */
  void auto(float progress, Object... args);

  /*
   * 停止自动行为驱动绘制
   * @param args 自定义参数，接收外部设定的参数，被自定义实现类解析使用
   */
  void abort(Object... args);

  /*
   * 执行绘制行为
   * @param canvas 承载绘制内容的画布
   */
  void onDraw(Canvas canvas);

  /*
   * 标志动画绘制策略所属View是否需要被绘制更新
   */
  boolean isNeedUpdate();

  //hold托管View对象
  void hold(AbstractDrawStrategy.IHostView host);

  //set参数调整绘制
  void setParams(Object... args);
}
