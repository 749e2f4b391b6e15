package com.teltalia.community.manager.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import java.util.List;

/**
 * Community post, category and comment calls. Every method returns void and delivers its result or
 * error only through the listener, so callers must handle both outcomes in the callback. page and
 * per_page are passed on for paging; reply takes per_page without a page.
 */
public interface ICommnuityManager {
    /**
     * 获取帖子列表
     *
     * @param uid
     * @param cates
     * @param page
     * @param per_page
     * @param listener
     */
    void articles(int uid, String cates, int page, int per_page, AsyncManagerListener listener);

    /**
     * 帖子详情
     *
     * @param post_id
     * @param listener
     */
    void post(int post_id, AsyncManagerListener listener);

    /**
     * 添加帖子点击率
     *
     * @param post_id
     * @param listener
     */
    void addHit(int post_id, AsyncManagerListener listener);

    /**
     * 获取分类列表
     *
     * @param listener
     */
    void categorys(AsyncManagerListener listener);

    /**
     * 评论列表
     *
     * @param post_id
     * @param page
     * @param per_page
     * @param listener
     */
    void comments(int post_id, int page, int per_page, AsyncManagerListener listener);

    /**
     * 提交评论
     *
     * @param post_id
     * @param to_userid
     * @param parent_id
     * @param content
     * @param listener
     */
    void createComment(int post_id, int to_userid, int parent_id, String content, AsyncManagerListener listener);

    /**
     * 回复列表
     *
     * @param comment_id
     * @param per_page
     * @param listener
     */
    void reply(int comment_id, int per_page, AsyncManagerListener listener);

    /**
     * 获取首页个人数据
     *
     * @param user_id
     * @param listener
     */
    void userCenter(int user_id, AsyncManagerListener listener);


    /**
     * 上传帖子
     *
     * @param content
     * @param image
     * @param cateIds
     * @param listener
     */
    void createPost(String content, String image, List<Integer> cateIds, AsyncManagerListener listener);

    /**
     * 我发布的帖子
     *
     * @param page
     * @param per_page
     * @param listener
     */
    void myCreate(int page, int per_page, AsyncManagerListener listener);

    /**
     * 我收藏的帖子
     *
     * @param page
     * @param per_page
     * @param listener
     */
    void myCollect(int page, int per_page, AsyncManagerListener listener);

    /**
     * 删除帖子
     *
     * @param id
     * @param listener
     */
    void delete(int id, AsyncManagerListener listener);
}
