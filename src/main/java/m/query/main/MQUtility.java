package m.query.main;

import m.query.utils.Base64Utils;
import m.query.utils.ByteUtils;
import m.query.utils.CacheUtils;
import m.query.utils.ColorUtils;
import m.query.utils.DateUtils;
import m.query.utils.EncryptUtils;
import m.query.utils.FileUtils;
import m.query.utils.HtmlUtils;
import m.query.utils.ImageUtils;
import m.query.utils.JsonUtils;
import m.query.utils.LogUtils;
import m.query.utils.ReflectUtils;
import m.query.utils.StringUtils;
import m.query.utils.TaskUtils;
import m.query.utils.ThreadUtils;
import m.query.utils.URLUtils;

/**
 * MQUtility 的作用是管理和调用各种查询的工具类
 */
public class MQUtility {

	/**
	 * Private so that instance() is the only way to obtain an MQUtility.
	 */
	private MQUtility() {
	}

	private static MQUtility utility = null;

	/**
	 * 调用方法获取 MQUtility 单例
	 * 
	 * @return 单例对象
	 */
	public static MQUtility instance() {

		// Created on the first call; every later call returns that same object.
		if (utility == null)
			utility = new MQUtility();

		return utility;
	}

	/**
	 * 获取 ImageUtils 类
	 * 
	 * @return 对象
	 */
	public ImageUtils image() {
		// Each accessor just forwards to that utility class's own instance(). MQUtility keeps no
		// fields besides its singleton, so which object comes back, and whether it is shared, is
		// decided entirely by the utility class.
		return ImageUtils.instance();
	}

	/**
	 * 获取 ByteUtils 类
	 * 
	 * @return 对象
	 */
	public ByteUtils bytes() {
		return ByteUtils.instance();
	}

	/**
	 * 获取 JsonUtils 类
	 * 
	 * @return 对象
	 */
	public JsonUtils json() {
		return JsonUtils.instance();
	}

	/**
	 * 获取 LogUtils 类
	 * 
	 * @return 对象
	 */
	public LogUtils log() {
		return LogUtils.instance();
	}

	/**
	 * 获取 StringUtils 类
	 * 
	 * @return 对象
	 */
	public StringUtils str() {
		return StringUtils.instance();
	}

	/**
	 * 获取 URLUtils 类
	 * 
	 * @return 对象
	 */
	public URLUtils url() {
		return URLUtils.instance();
	}

	/**
	 * 获取 Base64Utils 类
	 * 
	 * @return 对象
	 */
	public Base64Utils base64() {
		return Base64Utils.instance();
	}

	/**
	 * 获取 ColorUtils 类
	 * 
	 * @return 对象
	 */
	public ColorUtils color() {
		return ColorUtils.instance();
	}

	/**
	 * 获取 TaskUtils 类
	 * 
	 * @return 对象
	 */
	public TaskUtils task() {
		return TaskUtils.instance();
	}

	/**
	 * 获取 ThreadUtils 类
	 * 
	 * @return 对象
	 */
	public ThreadUtils thread() {
		return ThreadUtils.instance();
	}

	/**
	 * 获取 ReflectUtils 类
	 * 
	 * @return 对象
	 */
	public ReflectUtils reflect() {
		return ReflectUtils.instance();
	}

	/**
	 * 获取 FileUtils 类
	 * 
	 * @return 对象
	 */
	public FileUtils file() {
		return FileUtils.instance();
	}

	/**
	 * 获取 DateUtils 类
	 * 
	 * @return 对象
	 */
	public DateUtils date() {
		return DateUtils.instance();
	}

	/**
	 * 获取 CacheUtils 类
	 * 
	 * @return 对象
	 */
	public CacheUtils cache() {
		return CacheUtils.instance();
	}

	/**
	 * 获取 HtmlUtils 类
	 * 
	 * @return 对象
	 */
	public HtmlUtils html() {
		return HtmlUtils.instance();
	}

	/**
	 * 获取 EncryptUtils 类
	 * 
	 * @return 对象
	 */
	public EncryptUtils encrypt() {
		return EncryptUtils.instance();
	}
}
