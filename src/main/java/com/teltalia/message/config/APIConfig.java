package com.teltalia.message.config;

/**
 * {0} and {1} are positional slots filled by the format calls in MessageManager; page 2 with
 * pageSize 50 gives page=2&pageSize=50. {TOKEN} is not among the arguments passed there. The host
 * is read once, when the class loads.
 */
public class APIConfig extends com.teltalia.clock.config.APIConfig {


	/**
	 * 获取消息列表
	 * <p>
	 * URL：/plugin/message_center/api/message
	 * 类型：GET
	 * 参数：
	 * token    : 授权token
	 * page     : 第几页
	 * pageSize : 每页数量
	 */
	public static final String
			API_GET_MESSAGE = getAPICurrentHost() + "plugin/message_center/api/message?token={TOKEN}&page={0}&pageSize={1}";


	/**
	 * 设置已读
	 * <p>
	 * URL：/plugin/message_center/api/read
	 * 类型：GET
	 * 参数：
	 * token : 授权token
	 * mid   : 消息id
	 */
	public static final String
			API_SET_READ = getAPICurrentHost() + "plugin/message_center/api/read?token={TOKEN}&mid={0}";


	/**
	 * 删除
	 * <p>
	 * URL：/plugin/message_center/api/del
	 * 类型：GET
	 * 参数：
	 * token : 授权token
	 * mid   : 消息id
	 */
	public static final String
			API_DELETE_MESSAGE = getAPICurrentHost() + "plugin/message_center/api/del?token={TOKEN}&mid={0}";



	/**
	 * 获取未读消息数
	 * <p>
	 * URL：/plugin/message_center/api/notreadcount
	 * 类型：GET
	 * 参数：
	 * token : 授权token
	 */
	public static final String
			API_NOT_READ_MESSAGE_COUNT = getAPICurrentHost() + "plugin/message_center/api/notreadcount?token={TOKEN}";


}
