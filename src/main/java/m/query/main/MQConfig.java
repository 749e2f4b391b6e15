package m.query.main;

import android.view.View;
import android.view.ViewGroup;

/**
 * MQConfig 用于配置 mquery 框架中的一些默认值
 */
public class MQConfig {

	/* 界面显示状态 */

	/**
	 * 可见
	 */
	static public final int MQ_UI_VISIBLE = View.VISIBLE;

	/**
	 * 不可见，但有占位
	 */
	static public final int MQ_UI_INVISIBLE = View.INVISIBLE;

	/**
	 * 不可见，无占位
	 */
	static public final int MQ_UI_NONE = View.GONE;

	/**
	 * 可见, 同 MQ_UI_VISIBLE
	 */
	static public final int VISIBLE = MQ_UI_VISIBLE;

	/**
	 * 不可见，无占位, 同 MQ_UI_NONE
	 */
	static public final int GONE = MQ_UI_NONE;

	/**
	 * 大小，用于设置宽高
	 */
	static public final int MQ_UI_SIZE = -1;

	/**
	 * 满填充，用于设置宽高
	 */
	static public final int MQ_UI_FILL = ViewGroup.LayoutParams.MATCH_PARENT;

	/* activity 启动动画 */

	/**
	 * 无动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_NO = 0;

	/**
	 * activity 默认动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_YES = 1;

	/**
	 * activity SN 动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_SN = 2;

	/**
	 * activity 渐变动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_FADE = 3;

	/**
	 * activity 滑动动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_SLIDE = 4;

	/**
	 * activity 缩放动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_SCALE = 5;

	/**
	 * activity 缩放旋转动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_SCALE_ROTATE = 6;

	/**
	 * activity 缩放平移动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_SCALE_TRANSLATE = 7;

	/**
	 * activity 水平推入推出
	 */
	static public final int MQ_ANIMATE_ACTIVITY_PUSH_POP_HORIZONTAL = 8;

	/**
	 * activity 垂直推入推出
	 */
	static public final int MQ_ANIMATE_ACTIVITY_PUSH_POP_VERTICAL = 9;

	/**
	 * activity 缩放动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_ZOOM = 10;

	/**
	 * activity 调试动画
	 */
	static public final int MQ_ANIMATE_ACTIVITY_TEST = 1000;

	/**
	 * 默认编码
	 */
	static public final String DEFAULT_ENCODING = "utf-8";

	/**
	 * Raw Class that defaults to MQElement. The setter accepts only MQElement subclasses, so the
	 * stored class always extends MQElement.
	 */
	private static Class binderElementClass = MQElement.class;

	/**
	 * 设置 MQBinder 框架的视图容器类
	 * 
	 * @param <T>
	 *            T extends MQElement
	 * @param binderElementClass
	 *            视图容器类
	 */
	public static <T extends MQElement> void setBinderElementClass(Class<T> binderElementClass) {
		// Static and shared process-wide, so every later getBinderElementClass call returns this
		// class.
		MQConfig.binderElementClass = binderElementClass;
	}

	/**
	 * 获取 MQBinder 框架的视图容器类
	 * 
	 * @param <T>
	 *            T extends MQElement
	 * @return 目标类型
	 */
	public static <T extends MQElement> Class<T> getBinderElementClass() {
		// Unchecked: T comes from the caller's context, not from the stored class. A mismatched T
		// fails only later, with ClassCastException, where an instance is used as T.
		return binderElementClass;
	}
}
