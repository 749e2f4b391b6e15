package com.teltalia.community.core.config;

/**
 * Community URLs, built once when this class loads from the host current at that time. {0}, {1},
 * ... are positional slots filled by the managers' format calls; {TOKEN} is filled by authGet and
 * authPost. Posts are collected through the inherited collection calls, as cookbooks are; the
 * collected posts have a list of their own.
 */
public class APIConfig extends com.teltalia.caipu.core.config.APIConfig {

    //社区分类
    public static final String API_GET_CATEGORYS = getAPICurrentHost() + "api/community/categories";

    //发布帖子 POST：image, content, cates
    public static final String API_POST_CREATE_POST = getAPICurrentHost() + "api/community/create?token={TOKEN}";

    //帖子列表 {0}用户id（0为全部） {1}分类id {2}第几页 {3}每页数量
    public static final String API_GET_POST_LIST = getAPICurrentHost() + "api/community/posts?uid={0}&cate={1}&page={2}&pageSize={3}";

    //帖子详情（未登录）
    public static final String API_GET_POST = getAPICurrentHost() + "api/community/post?id={0}";

    //帖子详情（登录，带收藏状态）
    public static final String API_GET_POST_TOKEN = getAPICurrentHost() + "api/community/post?id={0}&token={TOKEN}";

    //增加浏览次数 (GET)
    public static final String API_POST_ADD_HIT = getAPICurrentHost() + "api/community/hit?id={0}";

    //发表评论 POST：post_id, to_userid, parent_id, content
    public static final String API_POST_CREATE_COMMENT = getAPICurrentHost() + "api/community/comment?token={TOKEN}";

    //帖子评论 {0}帖子id {1}第几页 {2}每页数量
    public static final String API_GET_POST_COMMENTS = getAPICurrentHost() + "api/community/comments?post_id={0}&page={1}&pageSize={2}";

    //回复我的 {0}第几页 {1}每页数量
    public static final String API_GET_REPLY = getAPICurrentHost() + "api/community/replyMe?page={0}&pageSize={1}&token={TOKEN}";

    //我发布的 {0}第几页 {1}每页数量
    public static final String API_GET_MYCREATE = getAPICurrentHost() + "api/community/mine?page={0}&pageSize={1}&token={TOKEN}";

    //我收藏的 {0}第几页 {1}每页数量
    public static final String API_GET_MYCOLLECTION = getAPICurrentHost() + "api/community/collection?page={0}&pageSize={1}&token={TOKEN}";

    //删除帖子 (GET)
    public static final String API_GET_DELETE = getAPICurrentHost() + "api/community/delete?id={0}&token={TOKEN}";

    //用户主页
    public static final String API_GET_USERCENTER = getAPICurrentHost() + "api/community/user?uid={0}";

    //广告轮播图 {0} 1首页 2任务 3社区
    public static final String API_SLIDER = getAPICurrentHost() + "api/home/banners?id={0}";

    //任务列表 {0} 1每日 3新手 4活动
    public static final String API_TASK_ALL = getAPICurrentHost() + "api/community/tasks?type={0}&token={TOKEN}";

    //完成任务 {0}动作
    public static final String API_TASK_DO_THIS = getAPICurrentHost() + "api/community/doTask?action={0}&token={TOKEN}";

    //经验等级
    public static final String API_GET_USERLEVEL = getAPICurrentHost() + "api/community/levels";

    //我的数据
    public static final String API_GET_USERDATA = getAPICurrentHost() + "api/community/mydata?token={TOKEN}";

    //关注/取消关注
    public static final String API_GET_USER_FOLLOW = getAPICurrentHost() + "api/community/follow?uid={0}&token={TOKEN}";

    //是否关注
    public static final String API_GET_USER_ISFOLLOW = getAPICurrentHost() + "api/community/isFollow?uid={0}&token={TOKEN}";

    //关注列表：登录时追加 &token={TOKEN}
    public static final String API_GET_USER_FOLLOWS = getAPICurrentHost() + "api/community/follows?uid={0}&page={1}&pageSize={2}";

    //粉丝列表：登录时追加 &token={TOKEN}
    public static final String API_GET_USER_FANS = getAPICurrentHost() + "api/community/fans?uid={0}&page={1}&pageSize={2}";
}
